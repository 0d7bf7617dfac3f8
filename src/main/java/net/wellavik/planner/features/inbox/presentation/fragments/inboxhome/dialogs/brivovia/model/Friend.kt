/*
 * One friend entry: id, display name, conversation URL and an avatar that can be omitted, leaving
 * it null.
 */
package net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.dialogs.brivovia.model

import androidx.annotation.Keep

import net.wellavik.planner.features.inbox.presentation.commons.model.Avatar

@Keep
class Friend(
    val id: Int,
    val name: String,
    val conversationUrl: String,
    val avatar: Avatar? = null
)
