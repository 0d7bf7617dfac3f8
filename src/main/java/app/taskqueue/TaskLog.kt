/*
 * Helpers that log task events at fine level to the runner's logger and render nanosecond
 * durations as fixed-width strings.
 */
@file:JvmName("TaskLog")

package app.taskqueue

import java.util.logging.Logger

/** Logs [task] under [condition]. */
fun log(
  task: Task,
  queue: TaskQueue,
  condition: String,
) {
  logTaskEvent(task, queue, condition)
}

/**
 * Rounds half away from zero to µs, ms or s. For example, 1_500_000 becomes (1_500_000 + 500_000)
 * / 1_000_000 = 2 ms, and -1_500 becomes (-1_500 - 500) / 1_000 = -2 µs. The result is then
 * right-padded to six characters.
 */
fun formatNanos(ns: Long): String {
  var valueNs = ns
  val s =
    when {
      valueNs <= -999_500_000 -> "${(valueNs - 500_000_000) / 1_000_000_000} s "
      valueNs <= -999_500 -> "${(valueNs - 500_000) / 1_000_000} ms"
      valueNs <= 0 -> "${(valueNs - 500) / 1_000} µs"
      valueNs < 999_500 -> "${(valueNs + 500) / 1_000} µs"
      valueNs < 999_500_000 -> "${(valueNs + 500_000) / 1_000_000} ms"
      else -> "${(valueNs + 500_000_000) / 1_000_000_000} s "
    }
  return String.format("%6s", s)
}

/** Logs an event involving [task]. */
fun logTaskEvent(
  task: Task,
  queue: TaskQueue,
  message: String,
) {
  val logger: Logger = TaskRunner.logger
  logger.fine("${queue.name()} ${String.format("%-22s", message)}: ${task.name}")
}
