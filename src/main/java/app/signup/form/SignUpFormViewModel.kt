package app.signup.form

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import auth.login.model.AuthProvider
import net.wellavik.planner.features.city_search.models.City
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.Country
import java.util.Date

/**
 * The answers of the sign-up steps, shared by the step screens that the sign-up host hands it to:
 * the wedding date, and the guest count and budget, each a number or "not decided" (null while
 * neither); the form page's two texts, country and town; the account form's email, password and
 * newsletter choice, and the social sign-in it continues (provider, tokens, the social user id).
 */
class SignUpFormViewModel : ViewModel() {
    private val selectedDate = MutableLiveData<Date>()
    private val guestCount = MutableLiveData<FieldState<Int>>()
    private val budget = MutableLiveData<FieldState<Int>>()
    val firstInput = MutableLiveData<String>()
    val secondInput = MutableLiveData<String>()
    val country = MutableLiveData<Country>()
    val city = MutableLiveData<City>()
    val email = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val newsletter = MutableLiveData<Boolean>()
    val authType = MutableLiveData<AuthProvider>()
    val facebookToken = MutableLiveData<String>()
    val socialUserId = MutableLiveData<String>()
    val googleToken = MutableLiveData<String>()

    fun selectedDate(): MutableLiveData<Date> = selectedDate
    fun guestCount(): MutableLiveData<FieldState<Int>> = guestCount
    fun budget(): MutableLiveData<FieldState<Int>> = budget

    sealed class FieldState<out T> {
        object NotDecided : FieldState<Nothing>()
        data class Value<T>(val value: T) : FieldState<T>()
    }
}
