/*
 * Holds a deal's details; isChecked is its only var, so it can change without copying the object.
 */
package net.wellavik.planner.multi.checklist.presentation.commons.models

import androidx.annotation.Keep

@Keep
data class Deal(
    val dealId: Int,
    val title: String,
    val description: String,
    val imageUrl: String,
    var isChecked: Boolean
)
