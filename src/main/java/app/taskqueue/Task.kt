package app.taskqueue

/** A unit of work to execute on a [TaskQueue]. */
abstract class Task(
  val name: String,
  val cancelable: Boolean = true,
) {
  /** The queue that currently owns this task, or null if the task isn't enqueued. */
  var queue: TaskQueue? = null
    /**
     * Only assignQueue sets it, so every change of owner goes through its check.
     */
    private set

  /** The time in nanoseconds at which this task is next scheduled to run; -1L until set. */
  var scheduledNanos = -1L

  /** Returns the delay in nanoseconds, or -1 for no further execution. */
  abstract fun execute(): Long

  /** Sets the queue for this task, or fails if this task is already in a different queue. */
  internal fun assignQueue(queue: TaskQueue) {
    // If this task is already in a queue, it must be the same queue.
    if (this.queue === queue) return
    // Runs after the identity test, so re-assigning the same queue is allowed but moving to
    // another throws IllegalStateException.
    check(this.queue == null) { "task is in multiple queues" }
    this.queue = queue
  }

  override fun toString() = name
}
