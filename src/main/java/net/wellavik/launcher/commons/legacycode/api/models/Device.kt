/*
 * Gson model of the device record the tracking endpoints return. Dates arrive as raw strings and
 * are not parsed here. active is a numeric value rather than a Boolean.
 */
package net.wellavik.launcher.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor. Gson then leaves
 * absent numeric keys at 0 and absent strings null.
 */
class Device(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("idApp")
    val idApp: Int = 0,
    @SerializedName("idItem")
    val idItem: Int = 0,
    @SerializedName("idCustomUser")
    val idCustomUser: String? = null,
    @SerializedName("deviceToken")
    val deviceToken: String? = null,
    @SerializedName("launchCount")
    val launchCount: Int = 0,
    @SerializedName("active")
    val active: Int = 0,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("numMessagesSent")
    val numMessagesSent: Int = 0,
    @SerializedName("dateAdded")
    val dateAdded: String? = null,
    @SerializedName("dateUpdate")
    val dateUpdate: String? = null,
    @SerializedName("dateLastLaunched")
    val dateLastLaunched: String? = null,
    @SerializedName("dateLastMessageSent")
    val dateLastMessageSent: String? = null,
    @SerializedName("dateDeactivated")
    val dateDeactivated: String? = null
)
