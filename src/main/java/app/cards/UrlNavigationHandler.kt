/*
 * Callback that opens any URL string it receives through the adapter's launchUrl.
 */
package app.cards

internal class UrlNavigationHandler(private val adapter: HomeCardsAdapter) : (String) -> Unit {
    override fun invoke(url: String) = adapter.launchUrl(url)
}
