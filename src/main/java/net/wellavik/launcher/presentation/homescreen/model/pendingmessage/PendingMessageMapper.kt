/*
 * Copies a domain PendingMessageEntity's title and link into a presentation PendingMessage.
 */
package net.wellavik.launcher.presentation.homescreen.model.pendingmessage

import net.wellavik.domain.homescreen.main.model.PendingMessageEntity

val PendingMessageEntity.map
    get() = PendingMessage(
        title = title,
        link = link
    )
