package app.taskstatus

/**
 * The checklist's status filter: tasks still to do, tasks done, or all of them.
 */
enum class TaskStatus {
    TODO,
    DONE,
    ALL
}
