package net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model

import androidx.annotation.Keep

/**
 * pendingMessages is nullable, so a missing count stays null instead of defaulting.
 */
@Keep
class InboxStateResponse(
    val pendingMessages: Int?
)
