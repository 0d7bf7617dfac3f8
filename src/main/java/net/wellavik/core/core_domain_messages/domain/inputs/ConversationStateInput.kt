/*
 * Pairs an integer conversation id with an integer folder id; neither can be null.
 */
package net.wellavik.core.core_domain_messages.domain.inputs

class ConversationStateInput(
    val id: Int,
    val folderId: Int
)
