package pelranix

import androidx.lifecycle.MutableLiveData
import livedata.Event
import app.state2.StatefulViewModel
import pelranix.model.Category2
import pelranix.model.FilterState
import pelranix.model.RatingItem

/**
 * Card view model whose results are published through getEvents as FilterState, with card progress
 * exposed through getState.
 */
interface PelraNixCardViewModel : StatefulViewModel<FilterState> {
    fun getSelection(): Category2?
    fun setSelection(selection: Category2?)
    fun getVendorsLiveData(): MutableLiveData<Event<List<RatingItem>>>
    fun get()
    fun get(thumbId: String, categoryId: String)
}
