/*
 * Holds the state of a dialog that shows two offers plus a list of further offers, and reports
 * what the user picks. Both check flags start false and are flipped by toggleOfferChecked.
 * acceptSpecialOffers collects the ids of the checked offers and of every listed offer, then
 * publishes them once, wrapped in an Event. The click handlers first send a tracking call through
 * the web view, then post a one-shot Event for the view to observe.
 */
package offers.dialog

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.listevents.OptionalLiveData
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import livedata.Event
import app.logging.AppLogger as Logger
import net.wellavik.launcher.presentation.homescreen.model.offer.Offer
import deals2.AnalyticsTracker

class OffersViewModel(
    private val app: Application,
    private val analyticsUtils: AnalyticsUtils,
    private val logDealImpression: AnalyticsTracker
) : ViewModel() {

    /**
     * Filled by acceptSpecialOffers, and this same list object is what gets wrapped in
     * selectedOfferIdsResult.
     */
    private val selectedOfferIds = mutableListOf<String>()

    val firstOffer = MutableLiveData<Offer>()
    val secondOffer = MutableLiveData<Offer>()
    val offers = MutableLiveData<List<Offer>>()
    val firstOfferChecked = OptionalLiveData(false)
    val secondOfferChecked = OptionalLiveData(false)

    val selectedOfferIdsResult = OptionalLiveData<Event<List<String>>>()
    val noDialogEvent = OptionalLiveData<Event<Boolean>>()
    val message = MutableLiveData<String>()
    val viewDialogEvent = MutableLiveData<Event<Boolean>>()

    fun trackNoDialogClick() {
        analyticsUtils.trackInWebView("ga_trackEventAll('Navigation', 'a-click', 'd-mobile_app+s-no_dialog', 0, 1);")
        noDialogEvent.value = Event(true)
    }

    fun acceptSpecialOffers() {
        analyticsUtils.trackInWebView("ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-special_offers_prompt+i-accept+native', 0, 1);")
        // The `!!` needs each flag to be non-null, which holds because both start false, and needs
        // the offer to be set whenever its flag is true. Example: first checked, second unchecked,
        // offers [a, b] gives [first.id, a, b].
        if (firstOfferChecked.value!!) selectedOfferIds.add(firstOffer.value!!.id)
        if (secondOfferChecked.value!!) selectedOfferIds.add(secondOffer.value!!.id)
        offers.value?.takeIf { it.isNotEmpty() }?.forEach { selectedOfferIds.add(it.id) }
        selectedOfferIdsResult.value = Event(selectedOfferIds)
    }

    fun toggleOfferChecked(offerId: String, isFirstOffer: Boolean) {
        // Both flags start false, so the `!!` always has a value to negate.
        if (isFirstOffer) firstOfferChecked.value = !firstOfferChecked.value!!
        else secondOfferChecked.value = !secondOfferChecked.value!!
    }

    fun trackViewDialog() {
        analyticsUtils.trackInWebView("ga_trackEventAll('Navigation', 'a-click', 'd-mobile_app+s-view_dialog', 0, 1);")
        viewDialogEvent.value = Event(true)
    }

    fun logOfferImpressions(offers: List<Offer>) {
        // Only successful parses are sent: "42" goes to the tracker, while "a1" and "" are
        // skipped. Errors are logged at debug level, and successful results are ignored.
        offers.forEach {
            // Only numeric offer ids can be reported
            it.id.toIntOrNull()?.let { id ->
                logDealImpression.removeDeal(id)
                    .subscribe({}, { error -> Logger.d(error) })
            }
        }
    }
}
