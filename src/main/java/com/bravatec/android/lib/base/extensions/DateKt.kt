/*
 * Formats a Date either with a SimpleDateFormat pattern or with a DateFormat style constant such
 * as DateFormat.SHORT, using the device locale by default.
 */
@file:JvmName("DateKt")

package com.bravatec.android.lib.base.extensions

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.toString(format: String, locale: Locale = Locale.getDefault()): String {
    val formatter = SimpleDateFormat(format, locale)
    return formatter.format(this)
}

fun Date.toString(format: Int, locale: Locale = Locale.getDefault()): String {
    val dateFormatter = DateFormat.getDateInstance(format, locale)
    return dateFormatter.format(this)
}
