/*
 * Defines what a vendor search screen needs from its view model: a subject to push typed text
 * into, LiveData for results, loading, selection, hired state and button visibilities, one-shot
 * close and open events, and setters for callbacks that receive the confirmed query and link, an
 * added vendor's URL or a URL to open.
 */
package vendorsearch.viewmodel

import androidx.lifecycle.LiveData
import net.wellavik.planner.features.vendor_search.models.SearchVendorItem
import net.wellavik.planner.features.vendor_search.models.VendorSearchCategory
import livedata.Event
import io.reactivex.rxjava3.subjects.PublishSubject

interface VendorSearchViewModel {
    val closeEvent: LiveData<Event<Boolean>>
    fun openSelectedVendor()
    fun setAutoFillEnabled(enabled: Boolean)
    val selectedName: LiveData<String>
    fun requestClose()
    fun setOnVendorAddedListener(listener: ((String) -> Unit)?)
    val openUrlEvent: LiveData<Event<Boolean>>
    fun fireOpenEventNow()
    val isLoading: LiveData<Boolean>
    val clearVisibility: LiveData<Int>
    val vendorItems: LiveData<List<SearchVendorItem>>
    val addVisibility: LiveData<Int>
    fun addSelectedVendor()
    fun getQuerySubject(): PublishSubject<String>
    fun setOnConfirmListener(listener: ((String, String) -> Unit)?)
    fun selectVendor(value: SearchVendorItem?)
    val hired: LiveData<Boolean>
    var vendorSearchCategory: VendorSearchCategory
    fun setOnOpenUrlListener(listener: ((String) -> Unit)?)
    val vendorSelected: LiveData<Boolean>
    fun submitSelection()
    fun toggleHired()
}
