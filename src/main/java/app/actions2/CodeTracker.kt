/*
 * Opens the card model's url in a web view when both the card and its url are non-null.
 */
package app.actions2

import app.cards.CardModel

class CodeTracker(
    private val cardModel: CardModel?,
    private val adapter: HomeScreenAdapter
) : () -> Unit {
    override fun invoke() {
        cardModel?.url?.let { adapter.openWebView(it) }
    }
}
