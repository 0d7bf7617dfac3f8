/*
 * Contract for login screens: start email, Google or Facebook sign-in, and observe the resulting
 * ViewState through viewState.
 */
package login.viewmodel

import android.app.Activity

import androidx.lifecycle.LiveData

import net.wellavik.libraries.base.classes.ViewState

interface LoginViewModel {
    val viewState: LiveData<ViewState>

    fun loginWithEmail(email: String, password: String, trackingSection: String?)
    fun googleAuth(activity: Activity)
    fun facebookAuth(activity: Activity)
}
