/*
 * Pairs an optional message with optional wedding details; both default to null, so either can be
 * left out.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model

import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.invitations.RemoteWeddingInfoEntity

data class RemoteRequestFormEntity(
    val message: String? = null,
    val weddingInfo: RemoteWeddingInfoEntity? = null
)
