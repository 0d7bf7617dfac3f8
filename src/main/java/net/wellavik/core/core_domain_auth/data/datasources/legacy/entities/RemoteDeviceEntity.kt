/*
 * Holds one device record parsed by Gson, with each field bound to its JSON key through
 * SerializedName on the backing field. Every constructor parameter has a default, so Kotlin also
 * generates a no-argument constructor. A missing key therefore leaves numbers at 0 and text at
 * null.
 */
package net.wellavik.core.core_domain_auth.data.datasources.legacy.entities

import com.google.gson.annotations.SerializedName

/**
 * Dates stay as raw strings and active is an Int rather than a Boolean, so any parsing or flag
 * check falls to the caller.
 */
class RemoteDeviceEntity(
    @field:SerializedName("id") val id: Int = 0,
    @field:SerializedName("idApp") val idApp: Int = 0,
    @field:SerializedName("idItem") val idItem: Int = 0,
    @field:SerializedName("idCustomUser") val idCustomUser: String? = null,
    @field:SerializedName("deviceToken") val deviceToken: String? = null,
    @field:SerializedName("launchCount") val launchCount: Int = 0,
    @field:SerializedName("active") val active: Int = 0,
    @field:SerializedName("version") val version: String? = null,
    @field:SerializedName("numMessagesSent") val numMessagesSent: Int = 0,
    @field:SerializedName("dateAdded") val dateAdded: String? = null,
    @field:SerializedName("dateUpdate") val dateUpdate: String? = null,
    @field:SerializedName("dateLastLaunched") val dateLastLaunched: String? = null,
    @field:SerializedName("dateLastMessageSent") val dateLastMessageSent: String? = null,
    @field:SerializedName("dateDeactivated") val dateDeactivated: String? = null
)
