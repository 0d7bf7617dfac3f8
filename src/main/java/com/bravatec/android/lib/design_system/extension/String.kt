/*
 * Turns image file names into Android resource names and looks up drawable ids by them.
 */
package com.bravatec.android.lib.design_system.extension

import android.content.Context
import androidx.annotation.DrawableRes

@DrawableRes
fun String.getResourceFromDrawable(context: Context): Int {
    return getResourceId(context,"drawable")
}

@DrawableRes
private fun String.getResourceId(context: Context, type: String): Int {
    // getIdentifier yields 0 when no such resource exists, the same value returned if the lookup
    // throws.
    return try {
        context.resources.getIdentifier(replace(".png|.jpg|.jpeg".toRegex(), "")
            .replace("-", "_"), type, context.packageName)
    } catch (e: Throwable) {
        e.printStackTrace()
        0
    }
}

fun String?.getResourceName(): String {
    return try {
        // For example "my-icon.png" becomes "my_icon", and null becomes an empty string.
        this?.replace(".png", "")
            ?.replace(".jpg", "")
            ?.replace(".jpeg", "")
            ?.replace("-", "_") ?: ""
    } catch (e: Throwable) {
        e.printStackTrace()
        ""
    }
}
