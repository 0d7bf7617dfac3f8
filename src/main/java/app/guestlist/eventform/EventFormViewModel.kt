/*
 * Drives an event form screen: it loads an existing event's form or a blank default, creates or
 * edits the event, and deletes it, publishing every step as a ViewState through one LiveData. Each
 * request sets Loading, runs on ioScheduler, turns thrown errors into Failure values, maps the
 * Result to Content or Error and writes it back on mainScheduler. The Loading state also acts as a
 * lock against overlapping requests. Every subscription joins the shared disposables, which
 * onCleared clears, and a null eventId selects the create path throughout.
 */
package app.guestlist.eventform

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.eventform.EventFormError
import app.eventform.EventFormResult
import app.eventform.EventFormScope
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ErrorResponse.Unexpected
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import editevent.EditEventUseCase
import eventsettings.GetEventSettingsUseCase
import weltanix.CreateEventUseCase
import weltanix.GuestEventError.WrappedError
import weltanix.fetch.ResultFetcher
import calneza.GuestEventError.ServerFailure
import calneza.DeleteEventService
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.planner.multi.guestlist.presentation.commons.model.EventFormInfo
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.form.model.EventFormTrackingInfo
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Single

class EventFormViewModel(
    private val eventId: Int?,
    private val getEventFormUC: GetEventSettingsUseCase,
    private val addEventUC: CreateEventUseCase,
    private val editEventUC: EditEventUseCase,
    private val deleteEventUC: DeleteEventService,
    private val getEventSettingFormTrackingInfoUC: ResultFetcher,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), RxSubscriber by RxSubscriberImpl(), EventFormContract {
    private val viewStateLiveData by lazy { MutableLiveData<ViewState>() }
    /**
     * Built on first use around the same disposables, so work started through the scope is cleared
     * with this ViewModel's own subscriptions.
     */
    private val trackerLazy by lazy { (EventFormScope(disposables)) }
    override val viewState: MutableLiveData<ViewState>
        get() = viewStateLiveData

    /**
     * Returns one shared instance each time, because the lazy delegate keeps the first
     * EventFormScope it builds.
     */
    override fun getEventFormScope(): EventFormScope = trackerLazy

    // The form view is tracked only once
    private var trackPending = true
    /**
     * ServerFailure becomes EventNotRemoved and WrappedError becomes EventNotSaved; any other
     * error passes through unchanged.
     */
    private fun toViewModelError(
        error: ErrorResponse
    ): ErrorResponse =
        when (error) {
            is ServerFailure -> EventFormError.EventNotRemoved(error)
            is WrappedError -> EventFormError.EventNotSaved(error)
            else -> error
        }

    /**
     * Used as a guard, so a second save, load or delete is ignored while any request is still
     * showing Loading.
     */
    private fun isLoading() = viewState.value is ViewState.Loading

    @Throws(EventFormError::class)
    fun validateName(name: String) {
        // A name such as "ab" (length 2) is rejected, while "abc" passes.
        if (name.length < 3) {
            throw EventFormError.InvalidEventName()
        }
    }

    override fun saveEvent(name: String, trackMeals: Boolean, seatingChart: Boolean) {
        try {
            // Validation runs before the loading guard, so a short name still produces an error
            // state even while a request is in flight.
            validateName(name)
            if (isLoading()) return
            viewStateLiveData.value = ViewState.Loading
            // Both results are read as Result<Any, ...>: an edit gives a Boolean, a creation the new id.
            val action: Single<Result<Any, ErrorResponse>> = if (eventId != null) {
                editEventUC.execute(
                    eventId,
                    name,
                    trackMeals,
                    seatingChart
                ).map { it }
            } else {
                addEventUC(
                    name,
                    trackMeals,
                    seatingChart
                ).map { it }
            }
            // onErrorResumeNext turns any thrown error into Failure(Unexpected), so the map below
            // always receives a Result and the subscriber never gets onError.
            val disposable = action
                .onErrorResumeNext { Single.just(Failure(Unexpected(it))) }
                .subscribeOn(ioScheduler)
                .map {
                    when (it) {
                        is Failure -> ViewState.Error(toViewModelError(error = it.error))
                        is Success -> {
                            // A null eventId means a creation, so its Success value is read as the
                            // new event's Int id; an edit only closes the form.
                            when (eventId) {
                                null -> ViewState.Content(EventFormResult.CreatedEvent(it.value as Int))
                                else -> ViewState.Content(EventFormResult.Closed)
                            }
                        }
                    }
                }
                .observeOn(mainScheduler)
                .subscribe { viewStateLiveData.value = it }
            // Kept in disposables so that onCleared cancels the request if the screen goes away
            // first.
            disposable.addTo(disposables)
        } catch (e: ErrorResponse) {
            viewStateLiveData.postValue(ViewState.Error(toViewModelError(e)))
        }
    }

    /**
     * On the create path there is no loaded form that carries tracking data, so the tracking info
     * is fetched separately. Errors and Failure results are dropped, and nothing is tracked in
     * those cases.
     */
    private fun trackFormInfo() {
        val disposable = getEventSettingFormTrackingInfoUC.fetch(EventFormTrackingInfo::class)
            .onErrorResumeNext { Single.just(Failure(Unexpected(it))) }
            .subscribeOn(ioScheduler)
            .doOnSuccess {
                // trackPending makes the web view tracking fire at most once for this ViewModel,
                // even across retries and reloads.
                if (it is Success && trackPending) {
                    analyticsUtils.trackInWebView(it.value.trackingInfo.javascript)
                    trackPending = false
                }
            }
            .observeOn(mainScheduler)
            .subscribe()
        disposable.addTo(disposables)
    }

    /**
     * A retry repeats loading the form, so it obeys the same loading guard.
     */
    override fun retry() {
        loadEventForm()
    }

    override fun loadEventForm() {
        if (isLoading()) return
        // action stays null on the edit path, so the closing postValue runs only for the default
        // create form.
        var action: ViewState? = null
        if (eventId != null) {
            viewStateLiveData.value = ViewState.Loading
            val disposable = getEventFormUC.getEventForm(eventId, EventFormInfo::class)
                .onErrorResumeNext { Single.just(Failure(Unexpected(it))) }
                .subscribeOn(ioScheduler)
                .doOnSuccess {
                    if (it is Success && trackPending) {
                        analyticsUtils.trackInWebView(it.value.trackingInfo.javascript)
                        trackPending = false
                    }
                }
                .map {
                    when (it) {
                        is Failure -> ViewState.Error(toViewModelError(error = it.error))
                        is Success -> ViewState.Content(EventFormResult.ReceivedFormInfo(it.value))
                    }
                }
                .observeOn(mainScheduler)
                .subscribe { viewStateLiveData.value = it }
            disposable.addTo(disposables)
        } else {
            trackFormInfo()
            // A new event starts from a fixed default form: event info (true, null, "") and both
            // settings true, with empty tracking data.
            action = ViewState.Content(
                EventFormResult.ReceivedFormInfo(
                    EventFormInfo(
                        eventInfo = EventFormInfo.EventInfo(true, null, ""),
                        settings = EventFormInfo.Settings(true, true),
                        trackingInfo = NativeDataTracking()
                    )
                )
            )
        }
        action?.let { viewStateLiveData.postValue(it) }
    }

    override fun deleteEvent() {
        // Without an eventId there is nothing to delete, so the call does nothing and the view
        // state is left as it is.
        if (eventId != null) {
            if (isLoading()) return
            viewStateLiveData.value = ViewState.Loading
            val disposable = deleteEventUC.execute(eventId)
                .onErrorResumeNext { Single.just(Failure(Unexpected(it))) }
                .subscribeOn(ioScheduler)
                .map {
                    when (it) {
                        is Failure -> ViewState.Error(toViewModelError(error = it.error))
                        is Success -> {
                            // A successful delete reports Dismissed rather than Closed, so the
                            // view can tell a removal apart from a saved edit.
                            ViewState.Content(EventFormResult.Dismissed)
                        }
                    }
                }
                .observeOn(mainScheduler)
                .subscribe { viewStateLiveData.value = it }
            disposable.addTo(disposables)
        }
    }

    override fun onCleared() {
        // Clearing disposes of every pending request and the scope's work, so no result is written
        // to viewState after the ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }
}
