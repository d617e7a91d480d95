/*
 * Immutable pair of a name and a work-spec identifier, both required to be non-null.
 */
package app.core;

import java.util.Objects;

public final class WorkSpecKey {
   public final String name;
   public final String workSpecId;

   /**
    * A null argument throws NullPointerException whose message is that argument's name.
    */
   public WorkSpecKey(String name, String workSpecId) {
      Objects.requireNonNull(name, "name");
      Objects.requireNonNull(workSpecId, "workSpecId");

      this.name = name;
      this.workSpecId = workSpecId;
   }

   public final String getName() {
      return this.name;
   }

   public final String getWorkSpecId() {
      return this.workSpecId;
   }
}
