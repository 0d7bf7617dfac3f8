/*
 * Binds the role drop-down. It shows a label for the profile's current role and opens a dialog
 * that lists the roles from viewModel.userRoles(), with the profile's role preselected. A picked
 * item is written to saveInput.role and flagged with markChanged(true) only if its id matches one
 * of the listed roles.
 */
package editprofile.form

import app.editprofile.ProfileViewModel
import app.ui.binding3.FormScreenBinding
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleType
import net.wellavik.core.core_domain_user.usecases.saveuserprofile.SaveUserProfileV2Input

internal interface RoleDropDownHost {
    val viewModel: ProfileViewModel
    val saveInput: SaveUserProfileV2Input
    fun markChanged(value: Boolean)

    object RoleDropDownBindings {
        fun bindRoleDropDown(entity: RoleDropDownHost, binding: FormScreenBinding) {
            val roles = entity.viewModel.userRoles()
            val field = binding.categoryDropDown
            val profile = entity.viewModel.currentProfile()
            val currentRoleLabel = profile?.role?.let {
                mapRoleToLabel(entity, it)
            }
            // An unknown or missing role maps to null, so the field's text is set to null.
            field.text = currentRoleLabel
            val selectedRoleId = entity.viewModel.currentProfile()?.role

            val items = roles.map { role ->
                DropDownItem(
                    role.id,
                    role.description
                )
            }

            field.setPickerMode(
                GPDropDownMode.Dialog(selectedRoleId, items) { item ->
                    roles.firstOrNull { it.id == item.id } ?: return@Dialog
                    entity.saveInput.role = item.id
                    entity.markChanged(true)
                }
            )
        }

        private fun mapRoleToLabel(entity: RoleDropDownHost, role: String): String? {
            return when (role) {
                // The bride role shows "bride" only when showsBrideLabel() returns true, and
                // "couple" otherwise.
                UserRoleType.BRIDE.value ->
                    (if (entity.viewModel.showsBrideLabel()) "bride" else null) ?: "couple"
                UserRoleType.GROOM.value -> "groom"
                UserRoleType.OTHER.value -> "other"
                UserRoleType.GUESTS.value -> "guest"
                else -> null
            }
        }
    }
}
