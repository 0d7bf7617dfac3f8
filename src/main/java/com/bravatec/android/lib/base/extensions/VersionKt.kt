package com.bravatec.android.lib.base.extensions

/**
 * Compares two dotted version names part by part ("8.24.2" against "8.25" gives MINOR); a missing
 * or non-numeric part counts as 0.
 */
infix fun String.compareVersionTo(other: String): AppVersion {
    val parts = split(".").map { it.trim().toIntOrNull() ?: 0 }
    val otherParts = other.split(".").map { it.trim().toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(parts.size, otherParts.size)) {
        val result = parts.getOrElse(i) { 0 }.compareTo(otherParts.getOrElse(i) { 0 })
        if (result != 0) return AppVersion.valueOf(Integer.signum(result))
    }
    return AppVersion.EQUALS
}
