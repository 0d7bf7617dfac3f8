/*
 * Table record whose every field defaults: numbers to -1, strings to empty, so construction needs
 * no arguments.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.inviteto

import androidx.annotation.Keep

@Keep
data class FormTable(
        val id: Int = -1,
        val name: String = "",
        val size: Int = -1,
        val type: String = ""
)
