/*
 * Contract exposing an observable view state and a city search by query.
 */
package app.city.search

import androidx.lifecycle.LiveData
import net.wellavik.libraries.base.classes.ViewState

interface CitySearchContract {
    fun getViewState(): LiveData<ViewState>
    fun search(query: String)
}
