/*
 * Click action for a shop card that reports tracking and then opens the card's button URL.
 */
package app.cards

import shop.ShopEntity

internal class CardUrlTrackingAction(private val card: ShopEntity, private val adapter: HomeCardsAdapter) : () -> Unit {
    override fun invoke() {
        val webViewUrl = card.buttonClickTracking?.clickData?.webViewUrl
        // If any link in the tracking chain is null, tracking is skipped, but the URL is still
        // launched.
        if (webViewUrl != null) {
            adapter.analyticsUtils.trackInWebView(webViewUrl)
        }
        adapter.launchUrl(card.buttonUrl)
    }
}
