/*
 * Declares what a user settings screen can ask for: password checks, email validation and change,
 * account deletion, community settings and option selection. Progress is published through a
 * LiveData of ViewState.
 */
package app.usersettings

import androidx.lifecycle.LiveData
import app.callbacks2.BaseView
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.core.core_domain_user.usecases.usersettings.changeusercommunitysettings.ChangeUserCommunitySettingsInput
import net.wellavik.planner.feature.user_settings.presentation.dialogs.viewmodel.model.Settings

interface UserSettingsView : BaseView {

    fun verifyPassword(password: String)
    fun confirmPassword(password: String)

    fun validateEmail(email: String)

    fun requestEmailChange(email: String)
    fun dismissDialog()

    fun deleteAccount(reason: String, password: String)

    fun updateCommunitySettings(communitySettings: ChangeUserCommunitySettingsInput)

    /**
     * Observers can only read this state, because it is exposed as LiveData.
     */
    val viewState: LiveData<ViewState>

    /**
     * This is nullable, so callers must handle the case where no settings are present.
     */
    val settings: Settings?

    fun selectOption(id: Int)
}
