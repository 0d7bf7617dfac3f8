/*
 * Maps checkbox shapes to XML integer values; unknown values look up as null.
 */
package com.bravatec.android.lib.design_system.views.gpcheckbox

enum class GPCheckboxType(internal val value: Int) {
    SQUARE(0),
    RADIO(1);

    companion object {
        fun valueOf(value: Int): GPCheckboxType? =
            values().firstOrNull { it.value == value }
    }
}
