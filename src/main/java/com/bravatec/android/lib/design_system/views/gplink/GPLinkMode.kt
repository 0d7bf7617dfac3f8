/*
 * Link modes, each tied to the integer that valueOf(Int) matches.
 */
package com.bravatec.android.lib.design_system.views.gplink

enum class GPLinkMode(internal val value: Int) {
    NORMAL(0),
    DESTRUCTIVE(1);

    companion object {
        fun valueOf(value: Int): GPLinkMode? {
            // Unmatched numbers such as -1 give null.
            return values().firstOrNull { it.value == value }
        }
    }
}
