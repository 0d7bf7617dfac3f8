/*
 * Describes which thumbnail arrangement a websites card shows: two images laid out horizontally or
 * vertically, or one legacy image, where any URL may be null.
 */
package net.wellavik.launcher.presentation.homescreen.cards.factory.cards.websites.viewholder.layouts

sealed class ThumbnailType {
    data class Horizontal(val bigImageUrl: String?, val smallImageUrl: String?) : ThumbnailType()
    data class Legacy(val imageUrl: String?) : ThumbnailType()
    data class Vertical(val bigImageUrl: String?, val smallImageUrl: String?) : ThumbnailType()
}
