/*
 * Converts between pixels and dp with the system display density, always rounding up: 10 at
 * density 2.75 gives 28 px or 4 dp.
 */
package com.bravatec.android.lib.design_system.extension

import android.content.res.Resources
import kotlin.math.ceil

val Int.toDp: Int
    get() = ceil(this / Resources.getSystem().displayMetrics.density).toInt()

fun Int.toPx(): Int = ceil(this * Resources.getSystem().displayMetrics.density).toInt()

fun Float.toPx(): Int = ceil(this * Resources.getSystem().displayMetrics.density).toInt()
