package reviewapp

import app.cards.CardModel
import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.ReviewAppData

/**
 * The review-the-app card: a caption, a title, a text and an icon, the yes button (rate the app) as
 * its primary button and the no button (send feedback) as its secondary one, and the card's show
 * tracking.
 */
data class ReviewItem(
    val mainTitle: String,
    val title: String,
    val description: String,
    val iconUrl: String,
    val yesTitle: String,
    val yesUrl: String,
    val noTitle: String,
    val noUrl: String,
    val analyticsEvent: GoogleAnalyticsEvent?
) : CardModel {
    override fun caption() = mainTitle
    override fun image() = iconUrl
    override fun body() = description
    override fun subtitle() = title
    override fun footer() = yesTitle
    override fun title() = noTitle
}

object ReviewItemFactory {
    fun fromData(data: ReviewAppData): ReviewItem = ReviewItem(
        mainTitle = data.response?.mainTitle.orEmpty(),
        title = data.response?.title.orEmpty(),
        description = data.response?.description.orEmpty(),
        iconUrl = data.response?.iconURL.orEmpty(),
        yesTitle = data.response?.yesReviewButton?.title.orEmpty(),
        yesUrl = data.response?.yesReviewButton?.url.orEmpty(),
        noTitle = data.response?.noReviewButton?.title.orEmpty(),
        noUrl = data.response?.noReviewButton?.url.orEmpty(),
        analyticsEvent = data.response?.trackingParams?.show?.convert(GoogleAnalyticsEvent::class)
    )
}
