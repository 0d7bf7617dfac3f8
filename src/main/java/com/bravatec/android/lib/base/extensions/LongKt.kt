/*
 * Converts a Long timestamp to a Date or formatted string, treating it as seconds unless another
 * TimeUnit is given.
 */
@file:JvmName("LongKt")

package com.bravatec.android.lib.base.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

fun Long.toDate(unit: TimeUnit = TimeUnit.SECONDS): Date {
    // For example, 90 seconds becomes 90000 milliseconds.
    val date = unit.toMillis(this)
    return Date(date)
}

fun Long.toDateTime(
    format: String,
    locale: Locale = Locale.getDefault(),
    unit: TimeUnit = TimeUnit.SECONDS
): String? {
    val formatter = SimpleDateFormat(format, locale)
    val date = unit.toMillis(this)
    return formatter.format(Date(date))
}
