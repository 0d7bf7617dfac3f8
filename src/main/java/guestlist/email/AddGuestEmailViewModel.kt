/*
 * Edits a guest's e-mail on an edit screen that only supports updates. updateEntityName posts a
 * loading event, then sends the id and address to the use case's verifyGuestEmail, and finally
 * posts either an updated event or an error. Every result reaches the screen as an Event-wrapped
 * ViewState on one MutableLiveData. Stream errors are turned into Failure results, so one
 * subscriber handles both outcomes. The subscription is kept in disposables until onCleared.
 */
package guestlist.email

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.entityedit.EditError
import app.entityedit.EntityEvent
import livedata.Event
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import fenvivia.ErrorResponseBase
import fenvivia.GuestEmailUseCase
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class AddGuestEmailViewModel(
    private val addGuestEmailUseCase: GuestEmailUseCase
) : ViewModel(), AddGuestEmailContract, RxSubscriber by RxSubscriberImpl() {

    var onCompleted: (() -> Unit)? = null

    /**
     * The factory object creates this once, on first access, so every read of viewState returns
     * the same LiveData.
     */
    private val liveState by lazy(ViewStateLiveDataFactory)

    override val viewState: MutableLiveData<Event<ViewState>>
        get() = liveState

    override fun isNameValid(entityName: String): Boolean {
        // the name must pass the common check and also be an e-mail address
        return super.isNameValid(entityName) && Patterns.EMAIL_ADDRESS.matcher(entityName).matches()
    }

    /**
     * This does not re-run the verification; it only calls the onCompleted callback, and it does
     * nothing when that callback is null.
     */
    override fun retry() {
        onCompleted?.invoke()
    }

    /**
     * Only updates are supported; adding or removing a guest e-mail throws IllegalAccessError.
     */
    override fun createEntity(entityName: String) {
        throw IllegalAccessError("Cannot add a RSVP guest email")
    }

    override fun updateEntityName(entityId: Int, entityName: String) {
        postLoading()
        // Setting a LiveData value directly needs the main thread, hence observeOn(mainScheduler);
        // the Boolean inside Success is never inspected.
        addGuestEmailUseCase.verifyGuestEmail(entityId, entityName)
            // turn stream errors into a Failure result
            .onErrorResumeNext(ExceptionToFailure())
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result ->
                when (result) {
                    is Success -> postContent(EntityEvent.EntityUpdated(entityId, entityName))
                    is Failure<ErrorResponse> -> postError(result.error.toViewModelError())
                }

            }
            .addTo(disposables)
    }

    override fun removeEntity(entityId: Int) {
        throw IllegalAccessError("Cannot remove a RSVP guest email")
    }

    /**
     * Throwable-based responses become EditError.CauseErrorThree, and any other error response is
     * posted unchanged.
     */
    private fun ErrorResponse.toViewModelError(): ErrorResponse = when (this) {
        is ErrorResponseBase.ThrowableErrorResponse -> EditError.CauseErrorThree()
        else -> this
    }

    private fun postContent(event: Any) {
        viewState.value = Event(ViewState.Content(event))
    }

    private fun postError(error: Throwable) {
        viewState.value = Event(ViewState.Error(error))
    }

    private fun postLoading() {
        viewState.value = Event(ViewState.Content(EntityEvent.LoadingEvent))
    }

    private object ViewStateLiveDataFactory : () -> MutableLiveData<Event<ViewState>> {
        override fun invoke(): MutableLiveData<Event<ViewState>> = MutableLiveData()
    }

    /**
     * Wraps a stream exception in ErrorResponse.Unexpected inside a successful Single, so the
     * subscriber receives it as a Failure rather than as an error signal.
     */
    private class ExceptionToFailure : (Throwable) -> SingleSource<out Result<Boolean, ErrorResponse>> {
        override fun invoke(exception: Throwable): SingleSource<out Result<Boolean, ErrorResponse>> {
            return ErrorResponse.Unexpected(exception).let {
                Single.just(Failure<ErrorResponse>(it))
            }
        }
    }

    /**
     * Disposing here stops a pending verification from posting to viewState after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
