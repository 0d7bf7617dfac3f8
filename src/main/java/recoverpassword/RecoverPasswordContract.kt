/*
 * Declares a view contract for sending a password recovery email and exposing view state.
 */
package recoverpassword

import androidx.lifecycle.LiveData
import net.wellavik.libraries.base.classes.ViewState

interface RecoverPasswordContract {
    fun sendRecoveryEmail(email: String)
    fun getViewState(): LiveData<ViewState>
}
