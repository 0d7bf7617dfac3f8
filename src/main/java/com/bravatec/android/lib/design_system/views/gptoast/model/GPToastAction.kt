/*
 * Pairs a label for a toast's action with the callback to run when the action is clicked.
 */
package com.bravatec.android.lib.design_system.views.gptoast.model

class GPToastAction(
    val text: String,
    val onActionClicked: () -> Unit
)
