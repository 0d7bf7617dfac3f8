package logs

import timber.log.Timber

/**
 * Where the app's log lines go: the system log, tagged with the calling class.
 */
class LogOutput : Timber.DebugTree()
