/*
 * Holds one ItemId, checked through Intrinsics.checkNotNullParameter before the constructor stores
 * it.
 */
package app.core;

public final class IdWrapper {
    public final ItemId identifier;

    public IdWrapper(ItemId id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.identifier = id;
    }

    public final ItemId getIdentifier() {
        return this.identifier;
    }
}
