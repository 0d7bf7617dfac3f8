/*
 * Attaches a date picker to regionDropDown, starting from the profile's wedding date. On each pick
 * it shows the date in the locale's long format, stores it in saveInput in seconds and flags the
 * change.
 */
package editprofile.form

import app.editprofile.ProfileViewModel
import app.ui.binding3.FormScreenBinding
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import java.text.DateFormat
import java.util.Calendar
import net.wellavik.core.core_domain_user.usecases.saveuserprofile.SaveUserProfileV2Input

internal interface WeddingDateHost {
    val viewModel: ProfileViewModel
    val saveInput: SaveUserProfileV2Input
    fun markChanged(value: Boolean)

    object WeddingDatePicker {
        fun bindWeddingDate(entity: WeddingDateHost, binding: FormScreenBinding) {
            val profile = entity.viewModel.currentProfile()
            // The profile holds seconds while the picker works in milliseconds, so 86_400 becomes
            // 86_400_000. A missing date starts the picker at 0.
            val weddingTimestampMillis = (profile?.weddingDate ?: 0L) * 1000L

            binding.regionDropDown.setPickerMode(
                GPDropDownMode.Date(1, weddingTimestampMillis) { millis ->
                    val calendar = Calendar.getInstance().apply {
                        timeInMillis = millis
                    }

                    val date = calendar.time

                    binding.regionDropDown.text =
                        DateFormat.getDateInstance(DateFormat.LONG).format(date)

                    // se guarda en segundos
                    entity.saveInput.weddingDate = date.time / 1000
                    entity.markChanged(true)
                }
            )
        }
    }
}
