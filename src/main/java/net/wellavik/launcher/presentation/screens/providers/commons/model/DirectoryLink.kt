/*
 * Directory entry whose isValid requires non-empty title and url; counter is never checked.
 */
package net.wellavik.launcher.presentation.screens.providers.commons.model

import androidx.annotation.Keep

@Keep
class DirectoryLink(
    val title: String?,
    val counter: String?,
    val url: String?
) {
    fun isValid(): Boolean = !title.isNullOrEmpty() && !url.isNullOrEmpty()
}
