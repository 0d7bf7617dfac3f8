/*
 * Models a suggestion button whose isValid accepts it only when it is non-null and has a non-empty
 * title and url; counter is not checked.
 */
package net.wellavik.data.network.models.vendors

data class ProvidersSuggestButton(
        var title: String? = null,
        var counter: String? = null,
        var url: String? = null
) {

    companion object {
        fun isValid(suggestButton: ProvidersSuggestButton?): Boolean {
            return suggestButton != null &&
                    !suggestButton.title.isNullOrEmpty() &&
                    !suggestButton.url.isNullOrEmpty()
        }
    }
}
