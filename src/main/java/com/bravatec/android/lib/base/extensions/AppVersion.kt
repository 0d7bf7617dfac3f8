package com.bravatec.android.lib.base.extensions

enum class AppVersion(private val value: Int) {
    MINOR(-1), EQUALS(0), MAJOR(1);

    companion object {
        /**
         * Any negative value maps to MINOR and any positive value maps to MAJOR, so comparator
         * results like -3 become MINOR and results like 5 become MAJOR.
         */
        fun valueOf(value: Int): AppVersion =
            when (value) {
                in Int.MIN_VALUE..-1 -> MINOR
                0 -> EQUALS
                else -> MAJOR
            }
    }
}
