/*
 * Wraps a Runnable as a scheduled task that calls its context's afterTask once the block ends,
 * even if the block throws.
 */
package dispatch

import et.p0_2

internal class BlockTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext
) : ScheduledTask(submissionTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.afterTask()
        }
    }

    override fun toString(): String = "Task[${p0_2.a(block)}@${p0_2.b(block)}, $submissionTime, $taskContext]"
}
