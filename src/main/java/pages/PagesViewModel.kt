package pages

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import livedata.Event

/**
 * Shared by the activity's screens: the offers the user chose in the special offer dialog, by id.
 */
class PagesViewModel : ViewModel() {
    val pageNumbers = MutableLiveData<Event<List<Int>>>()
    /** Raised by the special offer dialog before it opens its "view all" link. */
    val enabledFlag = MutableLiveData<Event<Boolean>>()
}
