/*
 * Sends invitations for one event. On construction it saves the shared SendInvitationInput as a
 * template and copies the returned cover URL back into that input. sendInvitations later sends
 * that same input to the chosen guests. Both Rx chains turn thrown errors into Failure values and
 * run on the io scheduler. Results reach the screen only through viewState.
 */
package guestlist.invitation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import error.ViewModelErrors
import error.ViewStateContents
import net.wellavik.core.domain.guest.usecases.saveinvitationtemplate.SaveInvitationTemplateInput
import net.wellavik.core.domain.guest.usecases.sendinvitation.SendInvitationInput
import net.wellavik.planner.multi.guestlist.presentation.fragments.rsvpeditonlineinvitations.model.InvitationInfo
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import guest.invitation.SaveTemplateResult
import guest.invitation.SaveTemplateUseCase
import sendinvitation.SendInvitationResult
import sendinvitation.SendInvitationUseCase
import io.reactivex.rxjava3.kotlin.addTo

class InvitationViewModel(
    private val templateId: Int?,
    private val sendInvitationInput: SendInvitationInput,
    private val sendInvitationUseCase: SendInvitationUseCase,
    private val saveTemplateUseCase: SaveTemplateUseCase
) : ViewModel(), RxSubscriber by RxSubscriberImpl(), InvitationViewModelApi {
    init {
        // Runs during construction, so the template save starts before any send.
        loadTemplate()
    }

    // Saves the input as a template (updating it when an id is known) and keeps the returned cover URL
    private fun loadTemplate() {
        // A non-null templateId updates that template, while null creates a new one.
        val action = templateId?.let { id ->
            saveTemplateUseCase.saveTemplateById(id, sendInvitationInput.toTemplateInput(), InvitationInfo.InvitationTemplate::class)
        } ?: saveTemplateUseCase.saveTemplate(sendInvitationInput.toTemplateInput(), InvitationInfo.InvitationTemplate::class)
        // With no observeOn, the cover URL is set on the io thread, and a Failure leaves the input
        // unchanged.
        action
            .onErrorReturn { wrapSaveTemplateError(it) }
            .subscribeOn(ioScheduler)
            .doOnSuccess { result ->
                when (result) {
                    is Success -> sendInvitationInput.coverUrl = result.value.invitation.coverUrl
                    is Failure -> Unit
                }
            }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Starts with a null value, so isLoading is false before the first send.
     */
    override val viewState: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }
    override val eventId: Int?
        get() = sendInvitationInput.eventId

    override fun sendInvitations(guestIdList: List<Int>) {
        // While a send is in flight the state is Loading, so repeated calls do nothing.
        if (!isLoading()) {
            showLoading()
            // Overwrites the list left on the shared input by any earlier call.
            sendInvitationInput.guestIdList = guestIdList
            sendInvitationUseCase
                .execute(sendInvitationInput)
                .onErrorReturn { wrapSendInvitationError(it) }
                .subscribeOn(ioScheduler)
                .map {
                    // Failure becomes Error with the mapped error and Success becomes Content.
                    // observeOn then hands delivery to the main scheduler for LiveData.setValue.
                    when (it) {
                        is Failure -> ViewState.Error(mapError(it.error))
                        is Success -> ViewState.Content(ViewStateContents.ContentState)
                    }
                }
                .observeOn(mainScheduler)
                .subscribe {
                    viewState.value = it
                }.addTo(disposables)
        }
    }

    private fun showLoading() {
        viewState.value = ViewState.Loading
    }

    private fun isLoading() = viewState.value is ViewState.Loading

    // Send failures are shown as a generic view model error
    private fun mapError(response: ErrorResponse) = when (response) {
        is SendInvitationResult.SendInvitationFailure -> ViewModelErrors.ViewModelUnknownError()
        else -> response
    }

    override fun onCleared() {
        // Disposing pending chains stops them from writing into viewState or the input after the
        // view model is gone.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Turning exceptions into Failure values keeps both chains from ending in an error signal.
     */
    private fun wrapSaveTemplateError(it: Throwable) = Failure(SaveTemplateResult.SaveTemplateFailure(it))

    private fun wrapSendInvitationError(it: Throwable) = Failure(SendInvitationResult.SendInvitationFailure(it))

    private fun SendInvitationInput.toTemplateInput() =
        SaveInvitationTemplateInput(title, message, coverUrl, userName, partnerName, eventId, date, location, vendorId)
}
