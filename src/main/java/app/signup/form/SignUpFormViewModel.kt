package app.signup.form

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Date

/**
 * The answers of the sign-up steps, shared by the step screens that the sign-up host hands it to:
 * the wedding date, and the guest count and budget, each a number or "not decided" (null while
 * neither).
 */
class SignUpFormViewModel : ViewModel() {
    private val selectedDate = MutableLiveData<Date>()
    private val guestCount = MutableLiveData<FieldState<Int>>()
    private val budget = MutableLiveData<FieldState<Int>>()

    fun selectedDate(): MutableLiveData<Date> = selectedDate
    fun guestCount(): MutableLiveData<FieldState<Int>> = guestCount
    fun budget(): MutableLiveData<FieldState<Int>> = budget

    sealed class FieldState<out T> {
        object NotDecided : FieldState<Nothing>()
        data class Value<T>(val value: T) : FieldState<T>()
    }
}
