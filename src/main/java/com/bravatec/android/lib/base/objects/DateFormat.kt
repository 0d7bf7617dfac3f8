/*
 * Date pattern constants in the letter syntax used by SimpleDateFormat and similar formatters.
 */
package com.bravatec.android.lib.base.objects

object DateFormat {
    const val EEEEMMMMDD = "EEEE, MMMM dd"
    const val MMMMDDYYYY = "MMMM dd, yyyy"
    const val DDMMMYYYY = "d MMM, yyyy"
    const val DDMMYYYY = "dd/MM/yyyy"
    const val MMDDYYYY = "MM/dd/yyyy"
    const val YYYYMMDD = "yyyy-MM-dd"
    const val YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss"
}
