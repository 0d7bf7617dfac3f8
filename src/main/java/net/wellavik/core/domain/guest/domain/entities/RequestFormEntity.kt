/*
 * Pairs a message with wedding details; both fields have defaults, so RequestFormEntity() can be
 * built with no arguments.
 */
package net.wellavik.core.domain.guest.domain.entities

import net.wellavik.core.domain.guest.domain.entities.invitations.WeddingInfoEntity

data class RequestFormEntity(
    val message: String = "",
    val weddingInfo: WeddingInfoEntity = WeddingInfoEntity()
)
