/*
 * Lists the two button size modes and finds one by its integer code.
 */
package com.bravatec.android.lib.design_system.views.gpbutton

enum class GPButtonMode(internal val value: Int) {
    REGULAR(0),
    SMALL(1);

    companion object {
        /**
         * Unknown codes return null, which callers treat as REGULAR.
         */
        fun valueOf(value: Int): GPButtonMode? = values().find { it.value == value }
    }
}
