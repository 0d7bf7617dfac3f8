/*
 * Gives a task mode value and a hook that BlockTask calls after running.
 */
package dispatch

public interface TaskContext {
    public fun afterTask()
    public val taskMode: Int
}
