/*
 * Models the banner payloads of the remote task source as a sealed hierarchy of five data-class
 * variants that Gson fills from JSON. Keys match property names except where @SerializedName maps
 * "items", "id" and "image". Nothing in these classes records which variant a payload is, so the
 * subclass is chosen outside them.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteImageOrButtonEntity
import com.google.gson.annotations.SerializedName

/**
 * Being sealed, a when over this type can cover all five variants without an else branch.
 */
sealed class RemoteBannerTypeEntity {

    /**
     * Like every field across the variants, subtitle may be null: Gson builds the object without
     * Kotlin's null checks, so a payload without a subtitle leaves it null.
     */
    data class Accommodation(
        val title: String?,
        val subtitle: String?,
        val zipCode: String?,
        val checkIn: Long?,
        val checkOut: Long?,
        val button: RemoteImageOrButtonEntity?
    ) : RemoteBannerTypeEntity()

    data class Deals(
        val title: String?,
        val subtitle: String?,
        val link: RemoteImageOrButtonEntity?,
        @SerializedName("items")
        val deals: List<Item>?
    ) : RemoteBannerTypeEntity() {

        /**
         * The JSON key "id" fills dealId, and "image" fills imageUrl as a plain string.
         */
        data class Item(
            @SerializedName("id")
            val dealId: Int?,
            val title: String?,
            val description: String?,
            @SerializedName("image")
            val imageUrl: String?,
        )
    }

    data class Website(
        @SerializedName("image")
        val imageUrl: String?,
        val title: String?,
        val button: RemoteImageOrButtonEntity?
    ) : RemoteBannerTypeEntity()

    data class Button(
        val title: String?,
        val url: String?,
    ) : RemoteBannerTypeEntity()

    /**
     * Here image is a RemoteImageOrButtonEntity, while subtitleImage is a plain string, unlike
     * Website's string imageUrl.
     */
    data class Generic(
        val title: String?,
        val subtitle: String?,
        val image: RemoteImageOrButtonEntity?,
        val button: RemoteImageOrButtonEntity?,
        val subtitleImage: String?
    ) : RemoteBannerTypeEntity()
}
