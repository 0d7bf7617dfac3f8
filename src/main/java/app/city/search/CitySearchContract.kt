package app.city.search

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState

/**
 * Screen contract: state is observed through getViewState and driven by search.
 */
interface CitySearchContract {
    fun getViewState(): LiveData<ViewState>
    fun search(query: String)
}
