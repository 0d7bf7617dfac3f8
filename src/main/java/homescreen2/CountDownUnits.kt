/*
 * Unit ratios that reduce elapsed totals to clock remainders: 24, 60, 60.
 */
package homescreen2

import java.util.concurrent.TimeUnit

val hoursPerDay = TimeUnit.DAYS.toHours(1)
val minutesPerHour = TimeUnit.HOURS.toMinutes(1)
val secondsPerMinute = TimeUnit.MINUTES.toSeconds(1)
