/*
 * Holds the state behind an online invitation editor. It loads invitation info, keeps form edits
 * in one SendInvitationInput, uploads a cover, saves the input as a template and reports results
 * as ViewState values on one LiveData. dismiss (also reached through retry) loads and caches the
 * info, refills the template list and copies the invitation into the input. setForm,
 * navigateToEvent and showTemplate then change that input, and showEmptyState and clearForm
 * validate it before sending or saving. Rx work subscribes on ioScheduler and ends on
 * mainScheduler; the subscriptions are collected in disposables and disposed in onCleared.
 */
package app.invitation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import guest.invitation.SaveTemplateResult
import guest.invitation.SaveTemplateUseCase
import planner.invitations.RsvpEditOnlineInvitationsErrorMappers as InvitationError
import forms.EventForm as InvitationForm
import invitation.data.GetInvitationInfoResult
import invitation.data.InvitationFetcher as GetInvitationInfoUseCase
import invitation.cover.UploadCoverResult
import invitation.cover.UploadInvitationCoverUseCase
import net.wellavik.core.domain.guest.usecases.saveinvitationtemplate.SaveInvitationTemplateInput
import net.wellavik.core.domain.guest.usecases.sendinvitation.SendInvitationInput
import net.wellavik.planner.multi.guestlist.presentation.fragments.rsvpeditonlineinvitations.model.InvitationAction
import net.wellavik.planner.multi.guestlist.presentation.fragments.rsvpeditonlineinvitations.model.InvitationInfo
import io.reactivex.rxjava3.kotlin.addTo
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import io.reactivex.rxjava3.core.Single
import java.io.File
import kotlin.reflect.KMutableProperty0

/**
 * Implements InvitationView and gets ioScheduler, mainScheduler and disposables from the
 * RxSubscriberImpl delegate; the three use cases are the only sources of remote data here.
 */
open class OnlineInvitationViewModel(
    private val getInvitationInfoUC: GetInvitationInfoUseCase,
    private val uploadInvitationCoverUC: UploadInvitationCoverUseCase,
    private val saveInvitationTemplateUC: SaveTemplateUseCase,
) : ViewModel(), InvitationView, RxSubscriber by RxSubscriberImpl() {

    /**
     * Created on the first getInput call and reused afterwards, so every form edit, validation,
     * send and save works on this one instance.
     */
    private val input: Lazy<SendInvitationInput> = lazy { SendInvitationInput() }
    /**
     * Lazy, so the LiveData exists from the first getViewState call and all states for the screen
     * are posted to it.
     */
    private val viewStateLiveData: Lazy<MutableLiveData<ViewState>> = lazy { MutableLiveData<ViewState>() }
    /**
     * getTemplates returns this list itself, so callers see the changes made by dismiss and
     * clearForm.
     */
    private val templates: MutableList<InvitationInfo.InvitationTemplate> = mutableListOf()

    /**
     * Last loaded or injected info; while null, getWeddingInfo is null, no event can be selected
     * and showTemplate falls back to an empty InvitationInfo.
     */
    private var invitationInfo: InvitationInfo? = null

    /**
     * Null means clearForm creates a new template; a value makes it save over that template id.
     */
    private var selectedTemplateId: Int? = null

    /**
     * Returns the mutable backing list, not a copy.
     */
    override fun getTemplates() = templates

    override fun getTemplateId() = selectedTemplateId

    override fun getWeddingInfo() = invitationInfo?.invitation?.weddingInfo

    /**
     * False both when no info is loaded and when the website has no couple path.
     */
    override fun isPreviewVisible() = getWeddingInfo()?.website?.couplePath != null

    override fun getViewState(): MutableLiveData<ViewState> = viewStateLiveData.value

    /**
     * Disposing here drops the load, upload and save subscriptions, so results that arrive later
     * never reach the LiveData.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Runs the same load as the first open; dismiss posts Loading before requesting again.
     */
    override fun retry() {
        dismiss()
    }

    /**
     * Each branch writes into the shared input through updateFormField, which may post
     * ToggleEnabled(true) to turn the save button on.
     */
    override fun setForm(form: InvitationForm, updateSaveButton: Boolean) {
        when (form) {
            is InvitationForm.Title -> getInput()::title.updateFormField(
                updateSaveButton,
                form.value,
            )
            is InvitationForm.UserName -> getInput()::userName.updateFormField(
                updateSaveButton,
                form.value,
            )
            is InvitationForm.PartnerName -> getInput()::partnerName.updateFormField(
                updateSaveButton,
                form.value,
            )
            is InvitationForm.Message -> getInput()::message.updateFormField(
                updateSaveButton,
                form.value,
            )
            is InvitationForm.LocationAndVendor -> {
                // One form event updates two fields, so a real change in either one is enough to
                // enable saving.
                getInput()::location.updateFormField(
                    updateSaveButton,
                    form.location,
                )
                // If both location and vendor change, ToggleEnabled(true) is posted twice.
                getInput()::vendorId.updateFormField(updateSaveButton, form.vendorId)
            }
            is InvitationForm.Date -> getInput()::date.updateFormField(updateSaveButton, form.value)
            is InvitationForm.IncludeWeddingWebsite -> getInput()::includeWeddingWebsite.updateFormField(
                updateSaveButton,
                form.value,
            )

            is InvitationForm.IncludeRsvp -> getInput()::includeRsvp.updateFormField(
                updateSaveButton,
                form.value,
            )
        }
    }

    /**
     * Only ids found in the cached event list are accepted; an unknown id or missing info leaves
     * input.eventId unchanged and posts nothing.
     */
    override fun navigateToEvent(eventId: Int) {
        invitationInfo?.eventList?.firstOrNull { it.id == eventId }?.let {
            getInput().eventId = it.id
            getViewState().postValue(ViewState.Content(InvitationAction.EventSelected(it)))
        }
    }

    /**
     * Posts Loading at once, then uploads; upload errors are wrapped as a Failure so the stream
     * ends in a ViewState.Error instead of an Rx error.
     */
    override fun showImage(imageFile: File) {
        getViewState().postValue(ViewState.Loading)
        uploadInvitationCoverUC.execute(file = imageFile)
            .onErrorResumeNext { error ->
                Single.just(Failure(UploadCoverResult.UploadCoverFailure(error)))
            }
            .subscribeOn(ioScheduler)
            .map<ViewState> { result ->
                when (result) {
                    is Success -> {
                        // The returned URL becomes coverUrl, so validateInput stops reporting
                        // CoverUrlEmpty only after a successful upload.
                        getInput().coverUrl = result.value
                        ViewState.Content(InvitationAction.CacheFile(imageFile))
                    }
                    is Failure -> ViewState.Error(result.error.toViewModelError())
                }
            }
            .observeOn(mainScheduler)
            .subscribe { viewState ->
                getViewState().value = viewState
            }.addTo(disposables)
    }

    /**
     * Resets the input to the loaded invitation first, so fields edited earlier are dropped before
     * any template is applied.
     */
    override fun showTemplate(template: InvitationInfo.InvitationTemplate?) {
        // Cleared first so a null template leaves no template selected and the next clearForm
        // saves a new one.
        setSelectedTemplateId(null)
        // applyInvitationToInput does not touch includeWeddingWebsite or includeRsvp, so those two
        // form values survive the reset.
        invitationInfo?.invitation?.let(::applyInvitationToInput)
        val newInvitationInfo = template?.let { selectedTemplate ->
            InvitationInfo(
                invitation = selectedTemplate.invitation,
                eventList = invitationInfo?.eventList.orEmpty(),
                templateList = invitationInfo?.templateList.orEmpty(),
                vendorCategory = invitationInfo?.vendorCategory
                    ?: InvitationInfo.VendorCategory(),
            ).also {
                // Overwrites the values just restored with the template's invitation; the cached
                // invitationInfo field itself is not replaced.
                it.invitation.let(::applyInvitationToInput)
                setSelectedTemplateId(selectedTemplate.id)
            }
        } ?: invitationInfo

        // With a null template this posts the cached info again, or an empty InvitationInfo when
        // nothing has been loaded.
        getViewState().postValue(
            ViewState.Content(InvitationAction.InvitationReady(newInvitationInfo ?: InvitationInfo())),
        )
    }

    /**
     * Validates with an event required; on success it posts SendInvitation with the current input,
     * and if there is no wedding website nothing is posted at all.
     */
    override fun showEmptyState() {
        val error = validateInput()
        error?.let {
            getViewState().postValue(ViewState.Error(error))
        } ?: getWeddingInfo()?.website?.let { weddingWebsite ->
            getViewState().postValue(
                ViewState.Content(
                    InvitationAction.SendInvitation(
                        input = getInput(),
                        weddingWebsite = weddingWebsite,
                    ),
                ),
            )
        }
    }

    /**
     * Loads the invitation info and replaces both the cached info and the form input. Templates
     * in the local list are replaced with the loaded ones, so calling this twice adds no
     * duplicates.
     */
    override fun dismiss() {
        // Loading is posted before the request so the view shows progress while the IO work runs.
        getViewState().postValue(ViewState.Loading)
        // Errors become Failure values, so the subscriber always receives a ViewState and the
        // stream does not end in an Rx error.
        getInvitationInfoUC.request(InvitationInfo::class)
            .onErrorResumeNext { error ->
                Single.just(Failure(GetInvitationInfoResult.GetInvitationInfoFailure(error)))
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .map<ViewState> { result ->
                when (result) {
                    is Success -> {
                        // Success updates the cache, the template list and the input together, so
                        // any edits not yet saved are replaced by the loaded invitation.
                        invitationInfo = result.value
                        getTemplates().clear()
                        invitationInfo?.templateList?.also(getTemplates()::addAll)
                        result.value.invitation.let(::applyInvitationToInput)
                        ViewState.Content(InvitationAction.InvitationReady(result.value))
                    }
                    is Failure -> ViewState.Error(result.error.toViewModelError())
                }
            }
            .subscribe { viewState ->
                getViewState().value = viewState
            }
            .addTo(disposables)
    }

    override fun clearForm() {
        // A missing event does not block saving the template
        val error = validateInput(eventRequired = false)
        val viewState = error?.let {
            ViewState.Error(error)
        } ?: ViewState.Content(InvitationAction.Empty)

        // Runs before the save starts. It posts Empty or the error at once, so the save
        // result always comes after it.
        getViewState().postValue(viewState)
        // A failed validation starts no save; the posted Error is the only result.
        if (error == null) {
            (
                getTemplateId()?.let {
                    // With a selected template the save targets that id; otherwise saveTemplate
                    // creates one. For example, after showTemplate picked template 7, this call
                    // saves to id 7.
                    saveInvitationTemplateUC.saveTemplateById(
                        templateId = it,
                        input = toSaveTemplateInput(),
                        type = InvitationInfo.InvitationTemplate::class,
                    )
                } ?: saveInvitationTemplateUC.saveTemplate(
                    input = toSaveTemplateInput(),
                    type = InvitationInfo.InvitationTemplate::class,
                )
                ).onErrorResumeNext { error ->
                Single.just(Failure(SaveTemplateResult.SaveTemplateFailure(error)))
            }.subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .map<ViewState> { result ->
                    when (result) {
                        is Success -> {
                            // The returned id becomes the selected one, so the next clearForm
                            // saves over the same template.
                            setSelectedTemplateId(result.value.id)
                            // Replaces a template with the same id or appends a new one. With ids
                            // [4, 7], a result with id 7 replaces index 1, while id 9 is appended
                            // and the list grows to three.
                            val savedTemplateIndex = getTemplates().indexOfFirst {
                                it.id == getTemplateId()
                            }
                            if (savedTemplateIndex >= 0) {
                                getTemplates()[savedTemplateIndex] = result.value
                            } else {
                                getTemplates().add(result.value)
                            }
                            ViewState.Content(InvitationAction.TemplateSelected(result.value.name))
                        }
                        is Failure -> ViewState.Error(result.error.toViewModelError())
                    }
                }
                .subscribe { resultViewState ->
                    getViewState().value = resultViewState
                }
                .addTo(disposables)
        }
    }

    /**
     * Replaces the cache only; the input, the template list and the selected id stay as they were.
     */
    fun setInvitationInfo(invitationInfo: InvitationInfo?) {
        this.invitationInfo = invitationInfo
    }

    /**
     * Open, so a subclass can change or observe how the selection is set; showTemplate and
     * clearForm both go through it.
     */
    open fun setSelectedTemplateId(selectedTemplateId: Int?) {
        this.selectedTemplateId = selectedTemplateId
    }

    fun getInvitationInfo() = invitationInfo

    /**
     * Checks the fields in a fixed order and returns only the first failure, or null when the form
     * is valid. Title and message are trimmed, so blank text counts as empty. Names and location
     * are not trimmed. A message must have at least 3 characters after trimming, so " ab " fails.
     * Without [eventRequired] a missing event is skipped and the later fields are still checked.
     */
    fun validateInput(eventRequired: Boolean = true): InvitationError? {
        // Later checks run only while earlier ones pass, so with an empty title and empty name
        // only TitleEmpty is returned.
        var error: InvitationError? = null
        if (getInput().title.trim().isEmpty()) {
            error = InvitationError.TitleEmpty()
        } else if (getInput().userName.isEmpty()) {
            error = InvitationError.UserNameEmpty()
        } else if (getInput().partnerName.isEmpty()) {
            error = InvitationError.PartnerNameEmpty()
        } else if (eventRequired && getInput().eventId?.takeIf { id -> id >= 0 } == null) {
            error = InvitationError.EventIdEmpty()
        } else if ((getInput().date ?: -1L) < 0L) {
            error = InvitationError.DateEmpty()
        } else if (getInput().location.isEmpty()) {
            error = InvitationError.LocationEmpty()
        } else if (getInput().message.trim().length < 3) {
            error = InvitationError.MessageTooShort()
        } else if (getInput().coverUrl.isNullOrEmpty()) {
            error = InvitationError.CoverUrlEmpty()
        }
        return error
    }

    /**
     * Copies the invitation's text, wedding fields, event and cover into the shared input; the two
     * include flags are left unchanged.
     */
    fun applyInvitationToInput(invitation: InvitationInfo.Invitation) {
        getInput().apply {
            userName = invitation.weddingInfo.userName
            partnerName = invitation.weddingInfo.partnerName
            eventId = invitation.eventId
            title = invitation.title
            message = invitation.message
            location = invitation.weddingInfo.location
            vendorId = invitation.weddingInfo.vendorId
            date = invitation.weddingInfo.date
            coverUrl = invitation.coverUrl
        }
    }

    /**
     * Every read and write of the input goes through here, which creates the lazy instance on
     * first use.
     */
    private fun getInput() = input.value

    /**
     * Builds the save request from the current input; the include flags are not part of it, and
     * date is sent as weddingDate and location as weddingLocation.
     */
    fun toSaveTemplateInput() =
        SaveInvitationTemplateInput(
            title = getInput().title,
            message = getInput().message,
            coverUrl = getInput().coverUrl,
            userName = getInput().userName,
            partnerName = getInput().partnerName,
            eventId = getInput().eventId,
            weddingDate = getInput().date,
            weddingLocation = getInput().location,
            vendorId = getInput().vendorId,
        )

    /**
     * Wraps each of the three failure types in its matching InvitationError; any other
     * ErrorResponse is returned unchanged.
     */
    private fun ErrorResponse.toViewModelError() = when (this) {
        is GetInvitationInfoResult.GetInvitationInfoFailure -> InvitationError.InvitationInfoError(
            this,
        )
        is SaveTemplateResult.SaveTemplateFailure -> InvitationError.TemplateError(this)
        is UploadCoverResult.UploadCoverFailure -> InvitationError.CoverUploadError(this)
        else -> this
    }

    /**
     * Always writes the new value, but only asks the view to enable saving when updateSaveButton
     * is true and the value really changed.
     */
    private fun <T> KMutableProperty0<T>.updateFormField(
        updateSaveButton: Boolean,
        newValue: T,
    ) {
        // Equality is checked before set, so setting the title "A" over "A" stores it again but
        // posts nothing.
        val update = get() != newValue
        set(newValue)
        if (updateSaveButton && update) {
            getViewState().postValue(ViewState.Content(InvitationAction.ToggleEnabled(true)))
        }
    }
}
