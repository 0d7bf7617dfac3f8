@file:JvmName("DoubleKt")

package com.bravatec.android.lib.base.extensions

/**
 * Return 0 if the Double is null
 */
fun Double?.orZero() = this ?: 0.0
