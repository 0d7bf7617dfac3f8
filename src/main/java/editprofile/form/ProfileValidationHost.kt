/*
 * Checks the profile held by the view model before saving and points the user to the first field
 * that fails. validateFields tests, in order, the username length, the full name length, the role,
 * the wedding date and the city. It reads all of them from viewModel.currentProfile() rather than
 * from the fields' text. At the first failure it sets that view's error, scrolls the content
 * toward the view, announces an accessibility error and returns false. It returns true only when
 * every check passes.
 */
package editprofile.form

import android.view.View
import androidx.core.widget.NestedScrollView
import app.editprofile.ProfileViewModel
import app.res.StringIds
import app.ui.binding3.FormScreenBinding

internal interface ProfileValidationHost {
    val viewModel: ProfileViewModel

    object ProfileValidator {
        private fun scrollToView(entity: ProfileValidationHost, scrollView: NestedScrollView, view: View) {
            // Scrolls so the view sits one view-height below the top edge of the scroll area. For
            // a view at y 900 with height 120, the scroll position becomes 780. view.y is measured
            // relative to the view's parent.
            val yOffset = view.y - view.height
            scrollView.scrollY = yOffset.toInt()
        }

        fun validateFields(entity: ProfileValidationHost, binding: FormScreenBinding, minCharUser: Int): Boolean {
            val fifthField = binding.fifthField
            // A missing profile or username counts as length 0. With a minCharUser of 3, both a
            // null username and "ab" fail here.
            if ((entity.viewModel.currentProfile()?.username?.length ?: 0) < minCharUser) {
                fifthField.error = fifthField.resources.getString(StringIds.errorMinLength, minCharUser)
                scrollToView(entity, binding.contentView, fifthField)
                fifthField.playAccessibilityError(fifthField.resources.getString(StringIds.accessibilityError))
                return false
            }

            val secondField = binding.secondField
            if ((entity.viewModel.currentProfile()?.fullName?.length ?: 0) < minCharUser) {
                secondField.error = secondField.resources.getString(StringIds.errorMinLength, minCharUser)
                scrollToView(entity, binding.contentView, secondField)
                secondField.playAccessibilityError(secondField.resources.getString(StringIds.accessibilityError))
                return false
            }

            val role = binding.categoryDropDown
            if (entity.viewModel.currentProfile()?.role == null) {
                role.error = role.resources.getString(StringIds.errorRoleRequired)
                scrollToView(entity, binding.contentView, role)
                role.playAccessibilityError(role.resources.getString(StringIds.accessibilityError))
                return false
            }

            val regionDropDown = binding.regionDropDown
            // The wedding date error is shown on regionDropDown, the same view that
            // WeddingDatePicker uses for the date picker.
            if (entity.viewModel.currentProfile()?.weddingDate == null) {
                regionDropDown.error = regionDropDown.resources.getString(StringIds.errorWeddingDateRequired)
                scrollToView(entity, binding.contentView, regionDropDown)
                regionDropDown.playAccessibilityError(regionDropDown.resources.getString(StringIds.accessibilityError))
                return false
            }

            val secondDropDown = binding.secondDropDown
            if (entity.viewModel.currentProfile()?.cityId == null) {
                secondDropDown.error = secondDropDown.resources.getString(StringIds.errorCityRequired)
                scrollToView(entity, binding.contentView, secondDropDown)
                secondDropDown.playAccessibilityError(secondDropDown.resources.getString(StringIds.accessibilityError))
                return false
            }
            return true
        }
    }
}
