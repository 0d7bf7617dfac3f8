/*
 * Contract for an edit-profile view model on top of BaseView: loading and saving the profile,
 * roles and editability, URL opening, dialog dismissal, and view state published as LiveData to
 * observe.
 */
package app.editprofile

import androidx.lifecycle.LiveData

import app.callbacks2.BaseView

import net.wellavik.libraries.base.classes.ViewState

import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleEntity
import net.wellavik.core.core_domain_user.usecases.saveuserprofile.SaveUserProfileV2Input
import net.wellavik.planner.multi.home.presentation.dialogs.editprofile.viewmodel.model.UserProfileV2

interface ProfileViewModel:BaseView {
    fun openUrl(url:String)
    fun loadUserProfile()
    fun saveUserProfile(updateUserFields: SaveUserProfileV2Input)
    fun getUserRoles(): List<UserRoleEntity>
    fun isEditable(): Boolean
    fun getViewState(): LiveData<ViewState>
    /**
     * Nullable, so callers must handle the case where no profile is available.
     */
    fun getUserProfile(): UserProfileV2?
    fun dismissDialog()
}
