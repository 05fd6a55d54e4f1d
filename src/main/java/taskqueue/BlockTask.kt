package taskqueue

/**
 * [Task2] that runs [block] and returns `-1`.
 */
public class BlockTask(
    name: String,
    cancellable: Boolean,
    private val block: () -> Unit,
) : Task2(name, cancellable) {
    override fun runOnce(): Long {
        // Exceptions from block propagate; -1 is returned only once it completes.
        block()
        return -1
    }
}
