package com.bravatec.android.lib.base.extensions

enum class AppVersion(private val value: Int) {
    MINOR(-1), EQUALS(0), MAJOR(1);

    companion object {
        /**
         * Any value other than -1 or 0 maps to MAJOR, so comparator results like 5 or -3 become
         * MAJOR.
         */
        fun valueOf(value: Int): AppVersion =
            when (value) {
                -1 -> MINOR
                0 -> EQUALS
                else -> MAJOR
            }
    }
}
