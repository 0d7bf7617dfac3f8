@file:JvmName("BooleanKt")

package com.bravatec.android.lib.base.extensions

/**
 * Returns the current Bool as Int
 */
val Boolean.toInt: Int
    get() = if (this) 1 else 0

/**
 * Returns the current Bool as String.
 * Useful to handle switch statuses, eg: shared preferences
 */
val Boolean.toSwitchValue: String
    get() = if (this) "on" else "off"

/**
 * Returns true if the Boolean is either null or true
 */
fun Boolean?.isNullOrTrue() =
    this == null || this

/**
 * Returns true only if the Boolean is true
 */
fun Boolean?.isTrue() = this == true

/**
 * Return false if the Boolean is null
 */
fun Boolean?.orFalse() = this ?: false

/**
 * Return true if the Boolean is null
 */
fun Boolean?.orTrue() = this ?: true
