package com.bravatec.android.lib.base.extensions

import android.util.Patterns

/**
 * True when the whole string is an email address.
 */
fun String.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
