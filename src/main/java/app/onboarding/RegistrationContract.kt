/*
 * Declares the operations a registration flow offers: reading form data, locale, countries and
 * roles, validating and registering users, signing in, showing errors and progress, and
 * navigating. Email, password and the error message ID are exposed through getters, and view state
 * is exposed as LiveData.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import auth.login.model.AuthError
import auth.login.model.AuthProvider
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.core.core_domain_auth.usecases.registeruser.RegisterUserInput
import net.wellavik.core.core_domain_auth.usecases.validateuserregistration.ValidateUserRegistrationInput
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleEntity
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.Country

internal interface RegistrationContract {
    fun getLocale(): String?
    fun getCountryAt(position: Int): Country?
    fun getUserRoles(): List<UserRoleEntity>
    fun getEmail(): String?
    fun getPassword(): String?
    fun getErrorMessage(): Int?
    fun getViewState(): LiveData<ViewState>
    fun getUiEvents(): AuthProvider
    fun setEventHandler(handler: AuthProvider)
    fun prefillEmail(email: String)
    /**
     * Both setErrorMessageId and showErrorMessage accept a null message ID, matching the nullable
     * result of getErrorMessage.
     */
    fun setErrorMessageId(messageId: Int?)
    fun isRegistering(): Boolean
    fun setProgressVisible(visible: Boolean)
    /**
     * The result is a Set, so each AuthError value appears at most once; bypassStrongPasswordCheck
     * can be omitted, and then false is passed.
     */
    fun checkData(
        email: String,
        password: String,
        bypassStrongPasswordCheck: Boolean = false
    ):Set<AuthError>
    fun registerUser(input: RegisterUserInput)
    fun validateRegistration(input: ValidateUserRegistrationInput)
    fun savePassword(email: String, password: String)
    fun saveEmail(email: String)
    fun navigateBack()
    fun dismissDialog()
    fun signIn(email: String, password: String)
    fun submitRegistration()
    fun setFilterByAuthorizedAccounts(filterByAuthorizedAccounts: Boolean)
    fun setSignInAtStart(calledAtStart: Boolean)
    fun showErrorMessage(messageId: Int?)
    fun showLoading()
}
