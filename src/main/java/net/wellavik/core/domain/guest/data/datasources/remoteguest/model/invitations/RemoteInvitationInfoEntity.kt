/*
 * Models the invitation info response: an optional invitation, event and template lists and a
 * vendor category; invitation and vendorCategory have no default, so callers must pass them even
 * when null.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.invitations

import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.vendor.RemoteVendorCategoryEntity
import json.JsonField

/**
 * Wrapper containing invitation, events, templates and vendor category.
 */
data class RemoteInvitationInfoEntity(
    val invitation: RemoteInvitationEntity?,
    @JsonField(alternate = ["events"], value = "eventList")
    val events: List<Event>? = null,
    @JsonField(alternate = ["templates"], value = "templateList")
    val templates: List<RemoteInvitationTemplateEntity>? = null,
    val vendorCategory: RemoteVendorCategoryEntity?,
) {
    /**
     * Every event field may be absent and defaults to null.
     */
    data class Event(
        val id: Int? = null,
        val title: String? = null,
    )
}
