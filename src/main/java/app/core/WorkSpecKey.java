package app.core;

public final class WorkSpecKey {
   public final String name;
   public final String workSpecId;

   public WorkSpecKey(String name, String workSpecId) {
      NullChecks.checkParameter(name, "name");
      NullChecks.checkParameter(workSpecId, "workSpecId");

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
