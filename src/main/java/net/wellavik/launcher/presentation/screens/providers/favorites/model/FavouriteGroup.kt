/*
 * Models a favourites section with a title, an item total, a button link and an item list; each
 * Favourite also carries mutable section and button fields.
 */
package net.wellavik.launcher.presentation.screens.providers.favorites.model

import androidx.annotation.Keep
import net.wellavik.launcher.models.Link

@Keep
class FavouriteGroup(
    val sectionTitle: String?,
    val totalItems: Int?,
    val button: Link?,
    val items: List<Favourite>?,
) {

    val isValidResponse: Boolean
        get() {
            // Blank titles fail, while totalItems and items are unchecked, so an empty or null
            // list still passes.
            return !sectionTitle.isNullOrBlank() && button != null
        }

    @Keep
    class Favourite(
        val title: String? = null,
        val description: String? = null,
        val url: String? = null,
        val image: String? = null,
        val icon: String? = null,
        val booked: Boolean? = null,
        var sectionTitle: String? = null,
        var sectionNumber: Int? = null,
        var buttonTitle: String? = null,
        var buttonUrl: String? = null
    )
}
