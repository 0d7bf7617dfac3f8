package logging

/**
 * define interface for a Logger, to perform actual log invocations
 */
abstract class LevelLogger(var level: LogLevel) {

    /**
     * Checks if [LogLevel] is loggable by this logger
     *
     * @param lvl       the [LogLevel] to check
     * @return  <code>true</code> if this [LogLevel] is enabled, otherwise, <code>false</code>.
     */
    fun isEnabled(lvl: LogLevel): Boolean {
        // A message passes when its level is at or above the threshold; with NONE, only NONE
        // itself passes.
        return level <= lvl
    }

    /**
     * Log a message
     *
     * @param level the [LogLevel] used
     * @param msg the message
     */
    abstract fun log(level: LogLevel, msg: String)

}
