/*
 * Holds a countdown split into days, hours, minutes and seconds along with its state, and exposes
 * text for each part.
 */
package homescreen2

data class CountDown(
    val days: Long,
    val hours: Long,
    val minutes: Long,
    val seconds: Long,
    val state: CountDownState
) {
    /**
     * Days are never padded, so 3 shows as "3" and 120 as "120".
     */
    val daysText: String
        get() = days.formatNumber()

    /**
     * Hours, minutes and seconds share two-digit padding, e.g. 5 hours gives "05".
     */
    val hoursText: String
        get() = hours.formatTwoDigits()

    val minutesText: String
        get() = minutes.formatTwoDigits()

    val secondsText: String
        get() = seconds.formatTwoDigits()

    /**
     * Pads 0 to 9 with a leading zero, e.g. 7 becomes "07" and 0 becomes "00".
     */
    private fun Long.formatTwoDigits(): String =
        if (this in 0..9) "0$this" else this.toString()
    private fun Long.formatNumber() : String = this.toString()
}
