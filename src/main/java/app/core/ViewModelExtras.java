/*
 * Chooses the creation extras for a model store owner: an owner that is also a DefaultExtrasOwner
 * supplies its own defaults, which are null-checked, and any other owner gets the shared
 * EmptyExtras instance. The owner parameter is null-checked before anything else.
 */
package app.core;

public abstract class ViewModelExtras
{
    public static final ModelCreationExtras createExtras(ModelStoreOwner owner) {
        NullChecks.checkParameterNotNull(owner, "owner");
        ModelCreationExtras defaultViewModelCreationExtras;
        if (owner instanceof DefaultExtrasOwner) {
            defaultViewModelCreationExtras = ((DefaultExtrasOwner) owner).getDefaultViewModelCreationExtras();
            NullChecks.checkExpressionNotNull(defaultViewModelCreationExtras, "{\n        owner.defaultV\u2026ModelCreationExtras\n    }");
        } else {
            defaultViewModelCreationExtras = ModelCreationExtras.EmptyExtras.INSTANCE;
        }
        return defaultViewModelCreationExtras;
    }
}
