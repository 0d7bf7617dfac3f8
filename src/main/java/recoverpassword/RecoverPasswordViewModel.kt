/*
 * Validates an email, asks the password reset use case to send a reset mail and exposes the
 * outcome as a ViewState through LiveData. sendRecoveryEmail first publishes Loading, then maps
 * the use case's Success or Failure to Content or Error. An address that fails isEmail yields
 * Error at once, without calling the use case. Each subscription is added to disposables, which
 * onCleared disposes so no result is delivered after the view model is gone.
 */
package recoverpassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.result2.ErrorResult
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import auth.usecase.PasswordResetUseCase
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.isEmail
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.planner.multi.auth.activities.resetpassword.ResetPasswordResult

class RecoverPasswordViewModel(
    private val recoverPassUC: PasswordResetUseCase
) : ViewModel(), RecoverPasswordContract, RxSubscriber by RxSubscriberImpl() {

    /**
     * Created on first access, so every caller of getViewState shares this one instance.
     */
    private val stateLiveData = lazy { MutableLiveData<ViewState>() }

    override fun sendRecoveryEmail(email: String) {
        if (email.isEmail()) {
            // Sets Loading before the request starts, so the view can react before any result
            // arrives.
            getViewState().postValue(ViewState.Loading)
            // onErrorResumeNext turns any stream error into a Failure, so subscribe only needs a
            // success handler.
            recoverPassUC.sendResetEmail(email)
                .onErrorResumeNext { Single.just(Failure(ErrorResponse.Unexpected(it))) }
                .subscribeOn(ioScheduler)
                .map {
                    when (it) {
                        is Failure -> ViewState.Error(it.error)
                        is Success -> ViewState.Content(ResetPasswordResult.EmailSent(email))
                    }
                }
                .observeOn(mainScheduler)
                .subscribe { response -> getViewState().value = response }
                .addTo(disposables)
        } else {
            // Invalid input is reported as Error and no request is made.
            getViewState().value = ViewState.Error(ErrorResult.CauseError())
        }
    }

    override fun getViewState(): MutableLiveData<ViewState> = stateLiveData.value

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
