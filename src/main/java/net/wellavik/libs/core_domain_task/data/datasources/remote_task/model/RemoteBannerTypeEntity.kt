package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteImageOrButtonEntity
import com.google.gson.annotations.SerializedName

/**
 * Sealed, so a when over these five variants can be exhaustive without an else branch.
 */
sealed class RemoteBannerTypeEntity {

    /**
     * Only subtitle is non-nullable here; every other field, across all variants, may be null, so
     * a payload without a subtitle cannot build an Accommodation.
     */
    data class Accommodation(
        val title: String?,
        val subtitle: String,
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

    data class Generic(
        val title: String?,
        val subtitle: String?,
        val image: RemoteImageOrButtonEntity?,
        val button: RemoteImageOrButtonEntity?,
        val subtitleImage: String?
    ) : RemoteBannerTypeEntity()
}
