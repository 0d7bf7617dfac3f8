package logging

/**
 * log levels supported by this logger
 */
enum class LogLevel {
    /**
     * Order matters: isEnabled compares by ordinal, so later entries are more severe and NONE is
     * above all.
     */
    DEBUG, INFO, WARNING, ERROR, NONE
}
