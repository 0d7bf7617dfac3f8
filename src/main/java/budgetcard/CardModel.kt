/*
 * Turns the home screen's budget data into the budget card's model, reading every field from
 * data.response. A missing response or missing part leaves the strings empty and sets the cost
 * rows, retina image and event to null. The event comes from the show tracking params, converted
 * into a GoogleAnalyticsEvent.
 */
package budgetcard

import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.BudgetData
import net.wellavik.data.network.models.homescreen.BudgetResponse

/**
 * The budget card: its heading, the estimated and the final cost rows, the background and the link
 * to the budget.
 */
data class CardModel(
    val title: String,
    val subtitle: String,
    val firstItem: Item?,
    val secondItem: Item?,
    val imageUrl: String,
    val imageUrlRetina: String?,
    val url: String,
    val event: GoogleAnalyticsEvent?
) {
    data class Item(val label: String, val value: String)
}

object BudgetCardMapper {
    fun map(data: BudgetData): CardModel = CardModel(
        title = data.response?.title.orEmpty(),
        subtitle = data.response?.button?.title.orEmpty(),
        firstItem = data.response?.estimatedCost?.toItem(),
        secondItem = data.response?.finalCost?.toItem(),
        imageUrl = data.response?.background?.original.orEmpty(),
        imageUrlRetina = data.response?.background?.retina,
        url = data.response?.button?.url.orEmpty(),
        event = data.response?.trackingParams?.show?.convert(GoogleAnalyticsEvent::class)
    )

    /**
     * A missing title or value becomes an empty string, so any cost that is present always gives a
     * row.
     */
    private fun BudgetResponse.Cost.toItem() = CardModel.Item(title.orEmpty(), value.orEmpty())
}
