package app.deals.card

import androidx.lifecycle.MutableLiveData
import app.state2.StatefulViewModel
import deals.DealsResult
import livedata.Event

/**
 * Card model: get() loads deals into state and events; selectItem() reports the chosen id through
 * selectedIndex.
 */
interface DealsCardViewModel : StatefulViewModel<DealsResult> {

    /**
     * The state of the selected deal.
     */
    val selectedIndex: MutableLiveData<Event<Int>>

    /**
     * Select a deal by its id.
     *
     * @param id The id of the selected deal.
     */
    fun selectItem(id: Int)

    /**
     * Get all of the deals and post the result to the UI.
     */
    fun get()
}
