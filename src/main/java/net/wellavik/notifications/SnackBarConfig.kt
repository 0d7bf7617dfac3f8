/*
 * Immutable snack bar settings; @Keep stops shrinkers from removing or renaming the class.
 */
package net.wellavik.notifications

import androidx.annotation.Keep

@Keep
data class SnackBarConfig(
    val text: String?,
    val url: String?,
    val type: String,
    val origin: String
)
