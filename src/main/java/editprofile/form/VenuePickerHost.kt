package editprofile.form

import accessibility3.VendorSearchDialog
import androidx.fragment.app.FragmentManager
import app.editprofile.ProfileViewModel
import app.flags4.FeatureFlags
import app.res.StringIds
import app.ui.binding3.FormScreenBinding
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import net.wellavik.core.core_domain_user.usecases.saveuserprofile.SaveUserProfileV2Input
import net.wellavik.planner.features.vendor_search.models.VendorSearchCategory

/**
 * Interface that defines the contract for a fragment host that processes venue pick events
 * Provides access to Host dependencies
 *
 */
interface VenuePickerHost {
    val flagSystemManager: FeatureFlags
    /**
     * Holds the last opened venue dialog so its search action can dismiss it.
     */
    var venueDialog: VendorSearchDialog?
    val viewModel: ProfileViewModel
    val saveInput: SaveUserProfileV2Input

    fun markChanged(isModified: Boolean)

    /**
     * Prepares Dropdown form field to listen click events
     *
     * @param fragmentManager The fragment manager used to show the venue search dialog
     * @param searchClickedCallback The action that the venue search dialog should trigger
     * on a vendor's search action
     */
    fun FormScreenBinding.bindVenueField(
        fragmentManager: FragmentManager,
        searchClickedCallback: (searchUrl: String) -> Unit,
    ) {
        fourthDropDown.apply {
            setText(viewModel.userProfile?.venue?.name)
            setPickerMode(GPDropDownMode.Custom {
                // When no venue is stored, the dialog is seeded with id 0 and an empty name.
                val dialog = VendorSearchDialog.newInstance(
                    VendorSearchCategory(
                        viewModel.userProfile?.venue?.id ?: 0,
                        viewModel.userProfile?.venue?.name ?: ""
                    ),
                    StringIds.venueLabel,
                    StringIds.venueSearchHint,
                    StringIds.venueSearchDescription,
                    StringIds.venueLabel,
                    searchClickedCallback = { _ ->
                        venueDialog?.dismiss()
                        viewModel.userProfile?.venue?.category?.url?.let { it1 ->
                            searchClickedCallback(
                                it1
                            )
                        }
                    },
                    locale = flagSystemManager.locale
                )

                // The dialog is dismissed before the input is updated, and the picked company id
                // is narrowed to Int.
                dialog.setOnVendorSelected { vendorItem ->
                    dialog.dismiss()
                    saveInput.venueId = vendorItem.companyId.toInt()
                    setText(vendorItem.name)
                    markChanged(true)
                }
                dialog.show(
                    fragmentManager,
                    VendorSearchDialog::class.java.simpleName
                )
                // Stored after show so later search actions close this dialog instance.
                venueDialog = dialog
            })
        }
    }
}
