/*
 * Holds the onboarding choices as mutable properties beside the actions that use them: the sign-in
 * provider, the chosen role and country ids, the social tokens and consent. Only
 * validateCredentials, getRolesList, getCountryAt and isBusy hand a value back; every other action
 * returns nothing.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import auth.login.model.AuthError
import auth.login.model.AuthProvider
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.core.core_domain_auth.usecases.registeruser.RegisterUserInput
import net.wellavik.core.core_domain_auth.usecases.validateuserregistration.ValidateUserRegistrationInput
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleEntity
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.Country

/**
 * Login, social sign-in, password recovery and registration of the onboarding screens. Results
 * and errors arrive through viewState.
 */
interface OnBoardingViewModel {
    /**
     * The sign-up pager observes this. A Content holding an AuthenticatedState signs the user in,
     * and an Error shows a generic alert.
     */
    val viewState: MutableLiveData<ViewState>
    var authType: AuthProvider
    var selectedRoleId: Int?
    var selectedCountryId: Int?
    var facebookToken: String?
    var socialUserId: String?
    var googleToken: String?
    var consentGiven: Boolean

    fun loginWithGoogle()
    fun loginWithFacebook()
    fun loginWithOneTap(isSocialLogin: Boolean)
    fun loginWithEmail(email: String, password: String)
    fun recoverPassword(email: String)
    fun enableTutorial()
    fun validateCredentials(email: String, password: String, bypassStrongPasswordCheck: Boolean): Set<AuthError>
    fun validateEmail(email: String)
    fun getRolesList(): List<UserRoleEntity>
    fun getCountriesList(allowRetry: Boolean)
    fun getCountryAt(position: Int): Country?
    fun savePassword(email: String, password: String)
    fun validateRegistration(input: ValidateUserRegistrationInput)
    /**
     * The pager's final step calls this with all the answers the sign-up steps gathered in their
     * shared form.
     */
    fun registerUser(input: RegisterUserInput)
    fun resetSocialState()

    /** Guards the screens against double taps while an action or animation runs. */
    fun setBusy(busy: Boolean)
    fun isBusy(): Boolean
    fun setShowingOnboarding(showing: Boolean)
    fun setRegisterStep1(visible: Boolean)
}
