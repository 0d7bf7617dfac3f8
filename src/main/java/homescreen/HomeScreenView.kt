package homescreen

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.flags4.FeatureFlags
import app.home.sheet.ImagePickerHelper
import app.home.sheet.ImageSource
import app.home.sheet.ImagesHost
import app.homescreen.CardState
import app.homescreen.HomeScreenViewModelProcessor
import app.ui.binding3.HomeScreenBinding
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.tracking.utils.DonutWorryTrackingFormatter
import homescreen.vendorsearch.VendorSearchDialog
import homescreen2.HomeScreenViewModel
import livedata.Event

/**
 * Default methods for the home screen; implementers supply viewModel, flagSystemManager and
 * binding.
 */
internal interface HomeScreenView {

    val viewModel: HomeScreenViewModel
    val flagSystemManager: FeatureFlags
    val binding: HomeScreenViewModelProcessor

    fun bindObservers(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        hscImagesManager: ImagesHost
    ) {
        // Codes outside 701-706 match no branch and are dropped without action.
        binding.countValue.observe(lifecycleOwner) {
            it?.consume {
                // Request codes 701-706: camera and gallery for the cover, the user avatar and the partner avatar
                when (it) {
                    701 -> ImagePickerHelper.launchCamera(
                        activity,
                        hscImagesManager,
                        ImageSource.COVER
                    )
                    702 -> ImagePickerHelper.launchGallery(
                        activity,
                        hscImagesManager,
                        ImageSource.COVER
                    )
                    703 -> ImagePickerHelper.launchCamera(
                        activity,
                        hscImagesManager,
                        ImageSource.USER_AVATAR
                    )
                    704 -> ImagePickerHelper.launchGallery(
                        activity,
                        hscImagesManager,
                        ImageSource.USER_AVATAR
                    )
                    705 -> ImagePickerHelper.launchCamera(
                        activity,
                        hscImagesManager,
                        ImageSource.PARTNER_AVATAR
                    )
                    706 -> ImagePickerHelper.launchGallery(
                        activity,
                        hscImagesManager,
                        ImageSource.PARTNER_AVATAR
                    )
                }
            }
        }

        // The pair's first and second values go to openIntent in that order.
        binding.intentEvent.observe(lifecycleOwner) {
            it?.consume { pair ->
                viewModel.openIntent(
                    pair.first,
                    pair.second
                )
            }
        }
    }

    fun HomeScreenBinding.applyUiState(
        currentState: CardState
    ) {
        when (currentState) {
            is CardState.Error -> {
                // A null noInternet counts as a generic error, not an offline one.
                val isNoInternet = currentState.noInternet ?: false
                // The formatter takes the negated flag, so true here means the error is not an
                // offline one.
                val message = DonutWorryTrackingFormatter()
                    .formatNativeErrorMessage(
                        !isNoInternet,
                        "HomeScreenFragmentV2",
                        currentState.errorMessage
                    )
                errorView.showError(
                    isNoInternet,
                    message
                )
                contentView.gone()
                loadingView.gone()
            }

            is CardState.Empty -> {
                // Empty still shows the content view; only loading and error views are hidden.
                contentView.visible()
                loadingView.gone()
                errorView.hide()
            }
            is CardState.Idle, CardState.Loading -> {
                loadingView.visible()
                contentView.gone()
                errorView.hide()
                binding.gatewayEvent.postValue(Event(true))
            }
        }
    }

    fun showVendorSearch(
        activity: FragmentActivity,
        lifecycleOwner: LifecycleOwner,
        behavior: VendorSearchDialog.EditSource
    ) {
        // The flag is set before the dialog is shown, so repeated calls do nothing while it stays
        // true.
        if (!viewModel.state.isVendorSearchShown) {
            viewModel.state.isVendorSearchShown = true
            VendorSearchDialog
                .newInstance(viewModel, lifecycleOwner, behavior, flagSystemManager.locale)
                .show(activity.supportFragmentManager.o(), "vendor_search_fragment")
        }
    }
}
