/*
 * Dialog that holds the vendor search field and builds observer lambdas: one clears the field, one
 * hides the keyboard and dismisses, and one forwards a pair into the activity-scoped home screen
 * view model.
 */
package homescreen.vendorsearch

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.di.DialogDependency
import livedata.Event
import app.homescreen.HomeScreenViewModel
import com.bravatec.android.lib.android.extensions.hideKeyboard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class VendorSearchDialog : DialogFragment() {

    private lateinit var etVendorSearch: EditText

    private val dialogDependency: DialogDependency by inject()

    /**
     * Shared with the hosting activity, unlike searchViewModel, which is scoped to this dialog.
     */
    private val viewModel by activityViewModel<HomeScreenViewModel>()

    /**
     * The Boolean argument is ignored, so any emission clears the field.
     */
    private fun clearSearchText(): (Boolean) -> Unit = {
        etVendorSearch.text = null
    }

    private fun dismissSearch(): (Boolean) -> Unit = {
        context?.hideKeyboard(etVendorSearch)
        dismiss()
    }

    private val searchViewModel by viewModel<VendorSearchViewModel>()

    private fun srpObserver(): (Pair<String, Boolean>) -> Unit = {
        viewModel.resetHomeState().value = Event(it)
    }

}
