/*
 * Callback that binds a website card through bindWebsiteCard, passing the current feedback flag
 * and fresh click handlers that each capture this card, the adapter and the view model.
 */
package app.cards

import app.tools.ToolsUseCaseE
import app.website.WebsiteCardViewModel
import app.website.bindWebsiteCard
import website.WebsiteCardData

internal class CardActionRouter(private val vm: ToolsUseCaseE,
                                private val viewModel: WebsiteCardViewModel,
                                private val adapter: HomeCardsAdapter)
    : (WebsiteCardData) -> Unit {
    override fun invoke(card: WebsiteCardData) {
        viewModel.bindWebsiteCard(
                card,
                vm.feedbackVisible.value?.content ?: false,
                ContactActionHandler(card, adapter, viewModel),
                LinkResolveHandler(card, adapter, viewModel),
                PhoneActionHandler(card, adapter, viewModel),
                EmailActionHandler(card, adapter, viewModel),
                ReportActionHandler(card, vm, adapter)
        )
    }
}
