package editprofile.form

import androidx.fragment.app.FragmentManager
import app.citysearch.CitySearchDialogFragment
import app.editprofile.ProfileViewModel
import app.ui.binding3.FormScreenBinding
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import net.wellavik.core.core_domain_user.usecases.saveuserprofile.SaveUserProfileV2Input

/**
 * Interface that defines the contract for a fragment host that processes city pick events
 * Provides access to Host dependencies
 *
 */
interface CityPickerHost {
    /**
     * Exposed so the city picker can read the stored profile, which seeds the field text and the
     * country passed to the search dialog.
     */
    val viewModel: ProfileViewModel
    val saveInput: SaveUserProfileV2Input

    fun markChanged(isModified: Boolean)

    /**
     * Prepares Dropdown form field to listen click events
     *
     * @param fragmentManager The fragment manager used to show the city search dialog
     */
    fun FormScreenBinding.bindCityField(
        fragmentManager: FragmentManager,
    ) {
        secondDropDown.apply {
            // A null profile or city name leaves the field showing no text.
            setText(viewModel.userProfile?.cityName)

            setPickerMode(GPDropDownMode.Custom {
                val itemId = viewModel.userProfile?.countryId
                // With no country id stored, an empty string is passed as the country to search
                // within.
                CitySearchDialogFragment.newInstance(itemId?.toString() ?: "", { city ->
                    secondDropDown.setText(city.desc)
                    // The picked city's id and region are written together, so one pick sets both
                    // fields of the input.
                    saveInput.cityId = city.id.toInt()
                    saveInput.regionId = city.region.toInt()
                    markChanged(true)
                }).show(fragmentManager, "javaClass")
            })

            // The country id is copied at bind time, not on pick, so the input carries the stored
            // country even if no city is picked.
            saveInput.countryId = viewModel.userProfile?.countryId
        }
    }
}
