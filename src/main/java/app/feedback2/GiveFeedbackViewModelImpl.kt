/*
 * Sends user feedback through the review use case and reports progress as a view state.
 * sendMessage posts Loading, then on an IO coroutine builds the input from the message and the
 * constructor's user and device fields. It runs the Rx send on the delegated schedulers and writes
 * Error or Content back to the same LiveData. Subscriptions go into the delegated disposables,
 * which onCleared clears.
 */
package app.feedback2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.review.state.ReviewFailure
import app.review.state.ReviewSendState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.wellavik.core.core_domain_review.usecases.sendreview.SendReviewInput
import review5.SendReviewError
import review5.SendReviewUseCase

internal class GiveFeedbackViewModelImpl(
    private val sendReviewUC: SendReviewUseCase,
    private val userId: String,
    private val appVersion: String,
    private val system: String,
    private val model: String,
    private val deviceToken: String

) : ViewModel(), FeedbackViewModel, RxSubscriber by RxSubscriberImpl() {

    private val state: MutableLiveData<ViewState> by lazy { MutableLiveData() }
    /**
     * This narrows the interface's LiveData to MutableLiveData, so the class can post and set
     * values through viewState.
     */
    override val viewState: MutableLiveData<ViewState> get() = state

    override fun sendMessage(message: String) {
        // postValue can be called from any thread; the final state is set later with value on the
        // delegated main scheduler.
        viewState.postValue(ViewState.Loading)

        viewModelScope.launch(Dispatchers.IO) {
            // The message is trimmed at both ends, so "  great app " is sent as "great app".
            val sendReviewInput = SendReviewInput(
                comments = message.trim(),
                userId = userId,
                appVersion = appVersion,
                system = system,
                model = model,
                deviceToken = deviceToken

            )
            // Any error from the send becomes Failure(Unexpected(throwable)), so it reaches the
            // map below as a value and not as an Rx error.
            sendReviewUC.sendReview(sendReviewInput)
                .subscribeOn(ioScheduler)
                .onErrorResumeNext { throwable -> Single.just(Failure(ErrorResponse.Unexpected(throwable))) }
                .map {
                    // Success resets the screen to Content with ReviewSendIdle; a Failure becomes
                    // Error after its ErrorResponse passes through toViewModelError.
                    when (it) {
                        is Failure -> ViewState.Error(it.error.toViewModelError())
                        is Success -> ViewState.Content(ReviewSendState.ReviewSendIdle)
                    }
                }
                .observeOn(mainScheduler)
                .subscribe { state -> viewState.value = state }
                .addTo(disposables)
        }
    }

    override fun onCleared() {
        // Clearing pending subscriptions first keeps a late result from writing into state after
        // the view model is cleared.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Only SendReviewError.NotSent is wrapped in ReviewFailure.ReviewNotSent; every other
     * ErrorResponse is returned unchanged.
     */
    private fun ErrorResponse.toViewModelError(): ErrorResponse {
        return when (this) {
            is SendReviewError.NotSent -> ReviewFailure.ReviewNotSent(this)
            else -> this
        }
    }

}
