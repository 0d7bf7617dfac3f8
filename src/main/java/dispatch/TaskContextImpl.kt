/*
 * Task context with a fixed mode and an after-task hook that does nothing.
 */
package dispatch

class TaskContextImpl(override val taskMode: Int) : TaskContext {
    override fun afterTask() {}
}
