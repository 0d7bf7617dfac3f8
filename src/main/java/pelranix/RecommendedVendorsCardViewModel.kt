/*
 * Contract for a recommended-vendors card model exposing category filter state, the chosen
 * category, and two loads: one unparameterised, one by thumb and category.
 */
package pelranix

import androidx.lifecycle.MutableLiveData
import livedata.Event
import app.state2.StatefulViewModel
import ratings.Category as Category2
import ratings.CategoryFiltersState as FilterState
import ratings.RatingItem

interface RecommendedVendorsCardViewModel : StatefulViewModel<FilterState> {
    var selection: Category2?
    val vendorsLiveData: MutableLiveData<Event<List<RatingItem>>>
    fun get()
    fun get(thumbId: String, categoryId: String)
}
