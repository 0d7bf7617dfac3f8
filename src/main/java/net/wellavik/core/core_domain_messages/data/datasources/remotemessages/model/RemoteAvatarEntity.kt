/*
 * Nullable avatar fields, nested in RemoteFriendEntity. The annotation gives imageUrl photoUrl as
 * an alternate key.
 */
package net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model

import json.JsonField

class RemoteAvatarEntity(
    @JsonField(value ="imageUrl", alternate = ["photoUrl"])
    val imageUrl: String? = null,
    val colorHex: String? = null,
    val initial: String? = null
)
