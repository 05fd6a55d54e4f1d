package app.measurement;

/**
 * Interface with two boolean queries: whether active and whether enabled.
 */
public interface FlagSource {
    boolean isActive();

    boolean isEnabled();
}
