/*
 * Gives home-screen implementers default behaviour in one interface: wiring shared-state events to
 * image pickers and intents, mapping a CardState to which of the error, loading and content views
 * is visible, and opening a vendor search dialog. Implementers supply the screen's own view model,
 * a feature flag object and the activity's shared home state. The methods read and write those
 * properties but keep no state of their own.
 */
package homescreen

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.flags4.FeatureFlags
import app.home.sheet.ImagePicker
import app.home.sheet.ImagesHost
import app.homescreen.CardState
import app.homescreen.HomeScreenViewModel as SharedHomeState
import app.ui.binding3.HomeScreenBinding
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import app.vendorsearch.ui.showVendorSearch
import homescreen.vendorsearch.VendorSearchState
import homescreen2.HomeScreenViewModel
import imagepicker.ImageSource
import livedata.Event
import net.wellavik.planner.features.vendor_search.models.VendorSearchCategory

/**
 * Default methods for the home screen; implementers supply viewModel, flagSystemManager and
 * the activity's shared home state.
 */
internal interface HomeScreenView {

    val viewModel: HomeScreenViewModel
    val flagSystemManager: FeatureFlags
    val sharedViewModel: SharedHomeState

    /**
     * Both observers are tied to lifecycleOwner, so LiveData delivers values only while it is at
     * least started and removes the observers when it is destroyed.
     */
    fun bindObservers(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        hscImagesManager: ImagesHost
    ) {
        // Values outside 701 to 706 match no branch and are ignored.
        sharedViewModel.countValue.observe(lifecycleOwner) {
            it?.handle {
                // Request codes 701-706: camera and gallery for the cover, the user avatar and the partner avatar
                when (it) {
                    701 -> ImagePicker.launchCamera(
                        activity,
                        hscImagesManager,
                        ImageSource.COVER
                    )
                    702 -> ImagePicker.launchGallery(
                        activity,
                        hscImagesManager,
                        ImageSource.COVER
                    )
                    703 -> ImagePicker.launchCamera(
                        activity,
                        hscImagesManager,
                        ImageSource.USER_AVATAR
                    )
                    704 -> ImagePicker.launchGallery(
                        activity,
                        hscImagesManager,
                        ImageSource.USER_AVATAR
                    )
                    705 -> ImagePicker.launchCamera(
                        activity,
                        hscImagesManager,
                        ImageSource.PARTNER_AVATAR
                    )
                    706 -> ImagePicker.launchGallery(
                        activity,
                        hscImagesManager,
                        ImageSource.PARTNER_AVATAR
                    )
                }
            }
        }

        // The pair's first and second values are handed unchanged to viewModel.openIntent.
        sharedViewModel.launch.observe(lifecycleOwner) {
            it?.handle { pair ->
                viewModel.openIntent(
                    pair.first,
                    pair.second
                )
            }
        }
    }

    /**
     * For each state, exactly one of errorView, coordinator and loadingView is shown and the other
     * two are hidden.
     */
    fun HomeScreenBinding.applyUiState(
        currentState: CardState
    ) {
        when (currentState) {
            is CardState.Error -> {
                // A null noInternet counts as false, so the formatter gets true as its first
                // argument and showError gets false.
                val isNoInternet = currentState.noInternet ?: false
                val message = ErrorTrackingFormatter()
                    .formatNativeErrorMessage(
                        !isNoInternet,
                        "HomeScreenFragmentV2",
                        currentState.errorMessage
                    )
                errorView.showError(
                    isNoInternet,
                    message
                )
                coordinator.gone()
                loadingView.gone()
            }

            is CardState.Empty, CardState.Loaded -> {
                // Empty and Loaded both show the card content; no separate empty view is toggled
                // here.
                coordinator.visible()
                loadingView.gone()
                errorView.hide()
            }
            is CardState.Idle, CardState.Loading -> {
                loadingView.visible()
                coordinator.gone()
                errorView.hide()
                // An event is posted on every call in Idle or Loading, so each repeated loading
                // state emits another one.
                sharedViewModel.gtwEvent.postValue(Event(true))
            }
        }
    }

    fun showVendorSearch(
        activity: FragmentActivity,
        lifecycleOwner: LifecycleOwner,
        behavior: VendorSearchState.EditSource
    ) {
        // The flag is set before the dialog is shown, so repeated calls do nothing while it stays
        // true. The search is for the category the home state holds; an added vendor refreshes
        // home, but one added from the open edit profile only becomes its venue: the home's
        // refresh would reset the names and roles typed in the form.
        if (!viewModel.state.isVendorSearchShown) {
            viewModel.state.isVendorSearchShown = true
            // Both callbacks capture picked. onVendorSelected stores the vendor name and the
            // success callback reads it, so it is still null if success comes before any
            // selection.
            var picked: String? = null
            with(viewModel.state) {
                // Missing values fall back to 0 or an empty string. The id is parsed from text, so
                // "12" becomes 12, while "abc" or null becomes 0.
                VendorSearchCategory(
                    selectedCategoryId.value?.toIntOrNull() ?: 0,
                    selectedCategoryTitle.value ?: "",
                    selectedCategoryIcon.value ?: "",
                    selectedCategoryUrl.value ?: "",
                )
            }.showVendorSearch(
                activity.supportFragmentManager,
                addVendorSuccessCallback = {
                    if (behavior == VendorSearchState.EditSource.FROM_EDIT_PROFILE) viewModel.state.venueName.value = picked
                    else viewModel.refreshHome()
                },
                onVendorSelected = { picked = it.name },
            )
        }
    }
}
