/*
 * Wraps a block as a one-shot task: returning -1 means no rerun.
 */
package app.taskqueue

internal class LambdaTask(
  name: String,
  cancelable: Boolean,
  val block: () -> Unit,
) : Task(name, cancelable) {
  override fun execute(): Long {
    block()
    return -1
  }
}
