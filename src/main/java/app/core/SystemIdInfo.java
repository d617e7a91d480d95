/*
 * Value type holding a work spec id, a generation and a system id. Equality, hashing and text form
 * all use all three fields.
 */
package app.core;

import java.util.Objects;

public final class SystemIdInfo {
    public final String workSpecId;
    public final int generation;
    public final int systemId;

    public SystemIdInfo(String workSpecId, int generation, int systemId) {
        // A null id is rejected, so hashCode can call workSpecId.hashCode without a null check.
        Objects.requireNonNull(workSpecId, "workSpecId");
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }

    public final int getGeneration() {
        return this.generation;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemIdInfo)) {
            return false;
        }
        SystemIdInfo systemIdInfo = (SystemIdInfo) obj;
        if (!Objects.equals(this.workSpecId, systemIdInfo.workSpecId) || this.generation != systemIdInfo.generation) {
            return false;
        }
        return this.systemId == systemIdInfo.systemId;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31, consistent with equals. Example: id hash h,
        // generation 1 and systemId 2 give (h*31 + 1)*31 + 2.
        return (((this.workSpecId.hashCode() * 31) + this.generation) * 31) + this.systemId;
    }

    @Override
    public String toString() {
        return "SystemIdInfo(workSpecId=" + this.workSpecId + ", generation=" + this.generation + ", systemId=" + this.systemId + ")";
    }
}
