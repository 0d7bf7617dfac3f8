/*
 * Exposes one fixed ten-day span in milliseconds, as a field and a getter.
 */
package app.time

import java.util.concurrent.TimeUnit

object DurationConfig {

    @JvmField
    val DURATION_MILLIS = TimeUnit.DAYS.toMillis(10)

    fun getDurationMillis(): Long = DURATION_MILLIS
}
