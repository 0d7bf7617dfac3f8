/*
 * Backs the RSVP request message screen. loadRequestForm fetches a request form and caches it, and
 * weddingInfo reads from that cache. selectMessageMode and the message field collect the user's
 * input. sendInvitationMessage checks that input, then sends it for the guest ids given at
 * construction. Each use-case call runs on ioScheduler, turns thrown errors into Failure results,
 * and publishes a ViewState to viewState on mainScheduler; the subscriptions stay in disposables
 * until onCleared.
 */
package quadatia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.guestlist.requestform.GetRequestFormError
import app.guestlist.requestform.GetRequestFormUseCase
import app.guestlist.rsvp.CardType
import app.guestlist.rsvp.RequestError
import app.guestlist.rsvp.RequestState
import app.guestlist.sendinvitation.SendInvitationMessageError
import app.guestlist.sendinvitation.SendInvitationMessageUseCase

import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.addTo

import net.wellavik.core.domain.guest.usecases.sendinvitationmessage.SendInvitationMessageInput
import net.wellavik.planner.multi.guestlist.presentation.commons.model.WeddingInfo
import net.wellavik.planner.multi.guestlist.presentation.fragments.rsvprequestmessage.model.RequestForm

import io.reactivex.rxjava3.kotlin.addTo

class RsvpRequestMessageViewModel(
    private val selectedGuestIdList: List<Int>,
    private val getRequestFormUC: GetRequestFormUseCase,
    private val sendInvitationMessageUC: SendInvitationMessageUseCase
) : ViewModel(), RsvpRequestMessageView, RxSubscriber by RxSubscriberImpl() {

    override var message: String = ""
    /**
     * Null until selectMessageMode is called; while null, validation reports UnknownFailure, and
     * the value also decides the two flags sent with the message.
     */
    private var messageMode: CardType? = null
    /**
     * Null until a load succeeds; a later failed load leaves the earlier form in place.
     */
    private var requestForm: RequestForm? = null
    override var phoneNumber: String? = null
    /**
     * The LiveData is created on first access of viewState, not at construction.
     */
    private val viewStateLazy = lazy {
        MutableLiveData<ViewState>()
    }
    override val viewState: MutableLiveData<ViewState>
        get() = viewStateLazy.value

    override fun onCleared() {
        // Drops pending use-case subscriptions so no late result is written to viewState after the
        // ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }

    override fun refresh() {
        loadRequestForm()
    }

    override fun loadRequestForm() {
        // Loading is posted and reaches observers asynchronously, while the final state below is
        // set directly on mainScheduler.
        viewState.postValue(ViewState.Loading)
        getRequestFormUC
            .execute(RequestForm::class)
            .onErrorResumeNext(UnexpectedFailureMapper)
            .subscribeOn(ioScheduler)
            .map { result ->
                when (result) {
                    is Failure<ErrorResponse> -> ViewState.Error(result.error.toViewModelError())
                    is Success<RequestForm> -> {
                        // The form is cached here, before the state is handed to mainScheduler, so
                        // weddingInfo is already filled when observers react to FormLoaded.
                        requestForm = result.value
                        ViewState.Content(RequestState.FormLoaded(result.value))
                    }
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state ->
                viewState.value = state
            }
            .addTo(disposables)
    }

    override fun selectMessageMode(messageMode: CardType) {
        viewState.postValue(ViewState.Content(RequestState.ModeSelected(messageMode)))
        this.messageMode = messageMode
    }

    override fun sendInvitationMessage() {
        // Nothing is sent while validation fails: for example, message "Hello" (5 chars) with no
        // mode gives two errors, ValidationFailure and UnknownFailure, published together.
        if (collectValidationErrors().isNotEmpty()) {
            viewState.postValue(ViewState.MultipleErrors(collectValidationErrors()))
        } else {
            viewState.postValue(ViewState.Loading)
            // The mode becomes two flags: WEDDING_WEBSITE sends (true, false), PUBLIC_URL sends
            // (false, true), and any other mode or null sends both false.
            sendInvitationMessageUC
                .execute(
                    SendInvitationMessageInput(
                        message,
                        selectedGuestIdList,
                        messageMode == CardType.WEDDING_WEBSITE,
                        messageMode == CardType.PUBLIC_URL
                    )
                )
                .onErrorResumeNext(SendInvitationFailureMapper)
                .subscribeOn(ioScheduler)
                .map { result ->
                    when (result) {
                        is Failure<ErrorResponse> ->
                            ViewState.Error(result.error.toViewModelError())
                        is Success<Boolean> -> {
                            // Success leads to Idle whatever its Boolean value is.
                            ViewState.Content(RequestState.Idle)
                        }
                    }
                }
                .observeOn(mainScheduler)
                .subscribe { state ->
                    viewState.value = state
                }
                .addTo(disposables)
        }
    }

    // Wraps use-case errors into this screen's own error types; other errors pass through.
    private fun ErrorResponse.toViewModelError(): ErrorResponse  = when {
            this is GetRequestFormError.Unexpected -> RequestError.SendFailure(this)
            this is SendInvitationMessageError.Unexpected  -> RequestError.TimeoutFailure(this)
            else -> this
        }

    /**
     * A message under 10 characters, empty included, adds ValidationFailure, and an unset mode
     * adds UnknownFailure; an empty list means the input may be sent.
     */
    fun collectValidationErrors(): ArrayList<RequestError> {
        val errorList = ArrayList<RequestError>()
        if (message.length < 10)
            RequestError.ValidationFailure().addTo(errorList)
        if (messageMode == null)
            RequestError.UnknownFailure().addTo(errorList)
        return errorList
    }

    /**
     * Read through the cached form on each access, so it reflects the most recent successful load.
     */
    override val weddingInfo: WeddingInfo?
        get() = requestForm?.weddingInfo
}
