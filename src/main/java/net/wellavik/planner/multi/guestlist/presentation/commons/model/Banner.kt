/*
 * Holds the title, subtitle, image URL and action of one banner.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep

@Keep
data class Banner(
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val button: ImageOrButton
)
