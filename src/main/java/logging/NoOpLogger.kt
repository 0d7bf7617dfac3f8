package logging

/**
 * <p>
 * The NoOpLogger discards every message
 * </p>
 */
class NoOpLogger : LevelLogger(LogLevel.NONE) {

    /**
     * Discards every message, even ones isEnabled would allow.
     */
    override fun log(level: LogLevel, msg: String) = Unit
}
