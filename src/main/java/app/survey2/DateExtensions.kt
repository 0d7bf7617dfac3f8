package app.survey2

import java.util.Date
import java.util.concurrent.TimeUnit

/** Time from this date to [other], in [unit]. */
fun Date.timeDifference(other: Date, unit: TimeUnit): Long = unit.convert(other.time - time, TimeUnit.MILLISECONDS)
