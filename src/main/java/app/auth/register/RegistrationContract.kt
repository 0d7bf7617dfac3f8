/*
 * Declares what a registration screen can ask of its backing logic: it exposes a LiveData view
 * state and an AuthType UI model, takes form data and UI events, checks fields into a list of
 * AuthError, and submits a registration along with referrer and tracking strings. Form values go
 * in through the setters and are read back through the matching properties. Email availability and
 * use-case validation are separate calls from the field check.
 */
package app.auth.register

import androidx.lifecycle.LiveData
import auth.gateway.AuthType
import auth.session2.AuthError
import auth.session2.RegisterField
import auth.session2.RegisterUserData
import net.wellavik.libraries.base.classes.ViewState
import java.util.Calendar
import net.wellavik.core.core_domain_auth.usecases.validateuserregistration.ValidateUserRegistrationInput
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleEntity
import net.wellavik.planner.features.city_search.models.City
import net.wellavik.planner.multi.auth.activities.auth.register.model.Country

interface RegistrationContract {
    val viewState: LiveData<ViewState>
    val uiModel: AuthType

    fun sendFormData(formData: RegisterUserData, trackingSection: String?)
    fun onEvent(viewAction: AuthType)

    /**
     * With no arguments, every RegisterField value is checked against empty name, email and
     * password strings. Callers pass a smaller array to check only some fields.
     */
    fun checkData(
        fieldsToCheck: Array<RegisterField> = RegisterField.values(),
        name: String = "",
        email: String = "",
        password: String = ""
    ): List<AuthError>

    /**
     * The callback is nullable, so a caller may submit without waiting on completion.
     */
    fun submitRegistration(
        formData: RegisterUserData,
        insertZone: String,
        referrer: String,
        referrerUrl: String,
        referrerReduced: String,
        guid: String,
        error: String?,
        callback: (() -> Unit)?
    )

    fun checkEmailAvailability(email: String)
    fun validateRegistration(input: ValidateUserRegistrationInput)
    fun setDefaultCountry(setDefaultCountry: Boolean)
    fun setCountry(country: Country?)

    // Getters & Setters
    val country: Country?
    val selectedCity: City?
    val email: String?
    val password: String?
    val userRole: UserRoleEntity?
    val userRoles: List<UserRoleEntity>
    /**
     * The setters pair with the read-only properties above, so state is changed only through these
     * calls.
     */
    fun setUserRole(userRole: UserRoleEntity?)
    fun setBirthDate(birthDate: Calendar?)
    val name: String?
    fun setPhone(phone: String?)
    val birthDate: Calendar?
    fun setCity(city: City?)
    fun setPassword(password: String?)
    fun setEmail(email: String?)
}
