/*
 * Immutable holder for a snack bar's text, link, type and origin.
 */
package net.wellavik.planner.ui.views.snackbar

import androidx.annotation.Keep

@Keep
data class SnackBarConfig(val text: String?, val url: String?, val type: String, val origin: String)
