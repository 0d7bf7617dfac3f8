package com.bravatec.android.lib.design_system.views.gpfilterbar.adapter

/**
 * checked is mutable because the adapter flips it in place on selection.
 */
data class GPFilterBarItem(
    val id: Int,
    val title: String,
    var checked: Boolean = false
)
