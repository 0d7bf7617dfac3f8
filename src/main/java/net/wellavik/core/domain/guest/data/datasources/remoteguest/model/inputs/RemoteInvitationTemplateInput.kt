/*
 * Holds the content of an invitation template, with couple names and optional event, wedding date,
 * place and vendor.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs

import json.JsonField

/**
 * weddingDate and weddingLocation are annotated with the alternate names date and location.
 */
data class RemoteInvitationTemplateInput(
    val title: String,
    val message: String,
    val coverUrl: String?,
    val userName: String,
    val partnerName: String?,
    val eventId: Int?,
    @field:JsonField(value = "weddingDate", alternate = ["date"])
    val weddingDate: Long?,
    @field:JsonField(value = "weddingLocation", alternate = ["location"])
    val weddingLocation: String?,
    val vendorId: String?,
)
