/*
 * Maps the integers of the loadingMode XML attribute to modes; an integer that matches no entry
 * gives null.
 */
package com.bravatec.android.lib.design_system.views.gploading

enum class GPLoadingMode(internal val value: Int) {
    SCREEN(0),
    CONTENT(1);

    companion object {
        fun valueOf(value: Int): GPLoadingMode? = values()
            .firstOrNull { it.value == value }
    }
}
