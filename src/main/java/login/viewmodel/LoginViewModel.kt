package login.viewmodel

import android.app.Activity

import androidx.lifecycle.LiveData

import net.wellavik.libraries.base.classes.ViewState

/**
 * Screen contract; the view observes state and forwards user actions through the other members.
 */
interface LoginViewModel {
    val state: LiveData<ViewState>

    /**
     * trackingSection is optional and may be null.
     */
    fun login(email: String, password: String, trackingSection: String?)
    fun openRegistration(activity: Activity)
    fun openForgotPassword(activity: Activity)
}
