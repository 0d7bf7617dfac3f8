/*
 * Plain holder of an immutable id and name, both defaulting to empty strings.
 */
package com.bravatec.android.lib.design_system.views.gptoggle.model

class GPToggleEntity(
    val id: String = "",
    val name: String = ""
)
