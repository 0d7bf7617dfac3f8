/*
 * Mirrors the domain state input's id and folder pair; @Keep stops shrinking from removing or
 * renaming it.
 */
package net.wellavik.core.core_domain_messages.usecases.conversationsstate

import androidx.annotation.Keep

@Keep
class ChangeConversationStateInput(
    val id: Int,
    val folderId: Int
)
