package com.bravatec.android.lib.base.extensions

import android.util.Patterns

/**
 * True when the whole string is an email address.
 */
fun String.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * The date this string holds in the given format, or null when it does not parse.
 */
fun String.toDate(format: String, locale: java.util.Locale = java.util.Locale.getDefault()): java.util.Date? =
    try {
        java.text.SimpleDateFormat(format, locale).parse(this)
    } catch (e: java.text.ParseException) {
        null
    }

/**
 * True when the whole string matches the regular expression.
 */
fun String.match(regex: String): Boolean = Regex(regex).matches(this)

/**
 * The string with its URL encoding (%xx, +) decoded as UTF-8.
 */
fun String.decodeUrl(): String = java.net.URLDecoder.decode(this, "UTF-8")
