/*
 * Declares a card view model that loads searched vendors in one of two ways: get() loads the whole
 * result, and get(thumbId, categoryId) loads one category's items into vendors.
 */
package app.nornevik

import androidx.lifecycle.MutableLiveData
import livedata.Event
import app.search.vendor.SearchedVendorCategoryEntity
import app.search.vendor.SearchedVendorEntity
import app.search.vendor.SearchedVendorItemEntity
import app.state2.StatefulViewModel

interface SearchedVendorsCardViewModel : StatefulViewModel<SearchedVendorEntity> {
    val vendors: MutableLiveData<Event<List<SearchedVendorItemEntity>>>
    var vendor: SearchedVendorCategoryEntity?
    fun get()
    fun get(thumbId: String, categoryId: String)
}
