/*
 * Models a nearby suggestion item whose isValid check accepts it only when it is non-null and both
 * title and url are non-empty, whatever counter holds.
 */
package net.wellavik.data.network.models.vendors

data class ProvidersSuggestNearItem(
        var title: String? = null,
        var counter: String? = null,
        var url: String? = null
) {

    companion object {
        fun isValid(suggestNearItem: ProvidersSuggestNearItem?): Boolean {
            return suggestNearItem != null &&
                    !suggestNearItem.title.isNullOrEmpty() &&
                    !suggestNearItem.url.isNullOrEmpty()
        }
    }
}
