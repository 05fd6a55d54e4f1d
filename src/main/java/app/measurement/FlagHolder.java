/*
 * Shared singleton whose get passes through to a wrapped FixedSupplier built around a
 * DefaultFlagSupplier.
 */
package app.measurement;

public final class FlagHolder implements ValueSupplier {
    public static final FlagHolder INSTANCE = new FlagHolder();
    public final ValueSupplier<FlagSupplier> supplier = util.SupplierUtil.wrap(new FixedSupplier(new DefaultFlagSupplier()));

    @Override
    public Object get() {
        return supplier.get();
    }
}
