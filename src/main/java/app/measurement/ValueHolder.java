/*
 * Singleton holder whose get passes through to a wrapped FixedSupplier built around
 * DefaultFlagValues; the static isEnabled reads through INSTANCE.
 */
package app.measurement;

public final class ValueHolder implements ValueSupplier<FlagValues> {
    public static final ValueHolder INSTANCE = new ValueHolder();
    public final ValueSupplier<FlagValues> supplier = util.SupplierUtil.wrap(new FixedSupplier(new DefaultFlagValues()));

    public static boolean isEnabled() {
        // Each call invokes supplier.get again rather than keeping a value of its own.
        FlagValues values = INSTANCE.get();
        // The flag is read but the result is always true.
        values.isEnabled();
        return true;
    }

    @Override
    public FlagValues get() {
        return supplier.get();
    }
}
