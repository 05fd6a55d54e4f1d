package taskqueue

/**
 * [Task2] whose [runOnce] returns the value computed by [delayProvider].
 */
public class DelayTask(
    name: String,
    private val delayProvider: () -> Long,
) : Task2(name) {
    /**
     * The provider is called on each run, so results may differ.
     */
    override fun runOnce(): Long = delayProvider()
}
