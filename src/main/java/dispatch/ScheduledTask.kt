/*
 * Runnable base that holds a mutable submission time and context; the no-arg form defaults them.
 */
package dispatch

internal abstract class ScheduledTask(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskContext
) : Runnable {
    constructor() : this(0, NonBlockingContext)
}
