/*
 * Plain holder for an avatar: optional image URL, required color and initial.
 */
package net.wellavik.planner.features.inbox.presentation.commons.model

import androidx.annotation.Keep

@Keep
class Avatar(
    val imageUrl :String? = null,
    val colorHex :String,
    val initial :String
)
