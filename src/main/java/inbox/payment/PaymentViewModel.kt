/*
 * Runs a conversation's payment flow and reports every outcome through one LiveData of ViewState.
 * Messages go to the tracker store's sendMessage. Cards are turned into a token by Stripe, and the
 * token id goes to verifyPayment. Both Rx chains subscribe on ioScheduler, map their Result to a
 * ViewState and set it after observeOn(mainScheduler). The RxSubscriber delegate supplies the
 * schedulers and the shared disposables, which are cleared in onCleared.
 */
package inbox.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.conversation.payment.ConversationPaymentRepository
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import conversation.state.ConversationState
import sendmessage.TrackerError
import tracker.TrackerStore
import net.wellavik.core.core_domain_messages.usecases.sendmessage.SendMessageInput
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationResponse
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class PaymentViewModel(
    private val conversationId: Int,
    private val paymentId: Int,
    private val stripe: Stripe,
    private val updatePaymentUC: ConversationPaymentRepository,
    private val sendMessageUC: TrackerStore
) : ViewModel(), PaymentActions, RxSubscriber by RxSubscriberImpl() {

    /**
     * Created on first access, and viewStates returns this same mutable instance, so holders of
     * viewStates can write to it too.
     */
    private val stateLiveData: MutableLiveData<ViewState> by lazy {
        MutableLiveData<ViewState>()
    }
    override val viewStates: MutableLiveData<ViewState>
        get() = stateLiveData

    override fun sendMessage(message: String, trafficProviderData: String?) {
        // Posted before the empty check, but postValue keeps only the latest pending value, so an
        // immediate Error post can replace it before observers see it.
        viewStates.postValue(ViewState.Content(ConversationState.EmptyState))

        if (message.isEmpty()) {
            viewStates.postValue(
                ViewState.Error(PaymentError.EmptyMessage())
            )
        } else {
            // Requests the result typed as ConversationResponse.Message, which
            // MessageResultToViewStateMapper unwraps.
            sendMessageUC.sendMessage(
                SendMessageInput(
                    conversationId,
                    message,
                    null,
                    trafficProviderData
                ), ConversationResponse.Message::class
            ).onErrorReturn {
                // Errors become a Failure value because the subscribe block below has no error
                // handler.
                Failure(
                    TrackerError.CauseError(it)
                )
            }.subscribeOn(ioScheduler)
                .map(MessageResultToViewStateMapper)
                .observeOn(mainScheduler)
                .subscribe {
                    // Uses setValue, which LiveData allows only on the main thread, so this relies
                    // on mainScheduler running there.
                    viewStates.value = it
                    }.addTo(disposables)
        }
    }

    // Tokenizes the card with Stripe, then updates the payment with the token.
    override fun submitCard(params: CardParams) {
        // RetryState is posted before tokenization starts, and a later Error or mapped result
        // replaces it.
        viewStates.postValue(ViewState.Content(ConversationState.RetryState))

        stripe.createCardToken(params, callback = object : ApiResultCallback<Token> {
            override fun onSuccess(result: Token) {
                submitPaymentToken(result.id)
            }

            override fun onError(e: Exception) {
                // Stripe failures go straight into ViewState.Error without being wrapped in an
                // ErrorResponse.
                viewStates.postValue(ViewState.Error(e))
            }
        })
    }

    private fun submitPaymentToken(paymentToken: String) {
        // A thrown error from verifyPayment is swapped for a Failure by UnexpectedErrorMapper, so
        // mapping still runs.
        updatePaymentUC.verifyPayment(conversationId, paymentToken)
            .onErrorResumeNext(UnexpectedErrorMapper)
            .subscribeOn(ioScheduler)
            .map(ResultToViewStateMapper)
            .observeOn(mainScheduler)
            .subscribe {
                    viewStates.value = it
                }.addTo(disposables)
    }

    override fun onCleared() {
        // Disposing the pending chains stops them from setting viewStates after the view model is
        // gone.
        disposables.clear()
        super.onCleared()
    }

    /**
     * For example, an IOException from verifyPayment becomes a single
     * Failure(ErrorResponse.Unexpected(IOException)).
     */
    private object UnexpectedErrorMapper : (Throwable) -> SingleSource<out Result<Boolean, ErrorResponse>> {
        override fun invoke(error: Throwable): SingleSource<out Result<Boolean, ErrorResponse>> =
            Single.just(
                Failure(
                    ErrorResponse.Unexpected(
                        error
                    )
                )
            )
    }

    /**
     * The Boolean inside Success is not inspected, so Success(false) yields the same LoadingState
     * as Success(true).
     */
    private object ResultToViewStateMapper : (Result<Boolean, ErrorResponse>) -> ViewState {
        override fun invoke(response: Result<Boolean, ErrorResponse>): ViewState {
            return when (response) {
                is Failure -> ViewState.Error(response.error)
                is Success -> ViewState.Content(
                    ConversationState.LoadingState
                )
            }
        }
    }

    /**
     * Failures built by onErrorReturn carry a TrackerError.CauseError into ViewState.Error.
     */
    private object MessageResultToViewStateMapper : (Result<ConversationResponse.Message, ErrorResponse>) -> ViewState {
        override fun invoke(response: Result<ConversationResponse.Message, ErrorResponse>): ViewState =
            when (response) {
                is Failure -> ViewState.Error(response.error)
                is Success -> {
                    ViewState.Content(
                        ConversationState.MessageReceived(
                            response.value
                        )
                    )
                }
            }
    }
}
