/*
 * Loads event analytics and the event form through two use cases and publishes each outcome as a
 * ViewState on one LiveData that the view observes. Each load subscribes on the I/O scheduler and
 * turns thrown errors into a Failure result. It then maps Success to Content and Failure to Error,
 * and posts the state on the main scheduler. Both loads write the same LiveData, so whichever
 * result arrives last is what the view shows.
 */
package app.eventinfo

import io.reactivex.rxjava3.kotlin.addTo

import analytics.AnalyticsError
import analytics.EventAnalyticsUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.error2.ErrorResult
import eventform.GetEventFormErrors
import eventsettings.GetEventSettingsUseCase
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import net.wellavik.planner.multi.guestlist.presentation.commons.model.EventFormInfo
import net.wellavik.planner.multi.guestlist.presentation.fragments.analytics.model.EventAnalyticsResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class EventInfoViewModel(
    private val eventId: Int?,
    private val getEventAnalyticsUseCase: EventAnalyticsUseCase,
    private val getEventSettingsUseCase: GetEventSettingsUseCase,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), EventInfoContract, RxSubscriber by RxSubscriberImpl() {

    // The tracking script is sent only for the first successful analytics load
    private var trackingPending: Boolean = true
    /**
     * Created on first access with no value, so isLoading is false until showLoading has run.
     */
    private val stateLiveData: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }
    override fun getState(): MutableLiveData<ViewState> = stateLiveData

    override fun onCleared() {
        super.onCleared()
        // Disposing the subscriptions stops pending loads from writing into the LiveData after the
        // ViewModel is cleared.
        this.disposables.clear()
    }

    override fun retry() {
        loadEventAnalytics()
    }

    override fun loadEventAnalytics() {
        // A call made while the state is Loading is dropped; the guard lifts once the mapped
        // result replaces Loading.
        if (isLoading()) return
        showLoading()
        getEventAnalyticsUseCase.fetchAnalytics(eventId, EventAnalyticsResponse::class)
            .onErrorResumeNext { AnalyticsErrorMapper(it) }
            .subscribeOn(ioScheduler)
            .doOnSuccess { result ->
                when (result) {
                    is Success -> {
                        if (trackingPending) {
                            // This runs in doOnSuccess, before map and before the view receives
                            // the content.
                            analyticsUtils.trackInWebView(result.value.trackingInfo.javascript)
                            trackingPending = false
                        }
                    }
                    else -> Unit
                }
            }
            .map { result ->
                when (result) {
                    is Success -> ViewState.Content(result.value)
                    is Failure -> ViewState.Error(toViewModelError(result.error))
                }
            }
            .observeOn(mainScheduler)
            .subscribe { stateLiveData.value = it }
            .also { it.addTo(disposables) }
        }

    override fun loadEventForm() {
        // Unlike the analytics load, this neither checks nor sets Loading, and a null eventId is
        // sent as -1.
        getEventSettingsUseCase.getEventForm(eventId ?: -1, EventFormInfo::class)
            .onErrorResumeNext { FormErrorMapper(it) }
            .subscribeOn(ioScheduler)
            .map { result ->
                when (result) {
                    is Success -> ViewState.Content(result.value)
                    is Failure -> ViewState.Error(toViewModelError(result.error))
                }
            }
            .observeOn(mainScheduler)
            .subscribe { stateLiveData.value = it }
            .also { it.addTo(disposables) }
    }

    // Wraps use case errors into the errors shown by the view
    private fun toViewModelError(error: ErrorResponse): ErrorResponse =
        when (error) {
            is AnalyticsError.NotFoundError -> ErrorResult.NetworkError(error)
            is GetEventFormErrors.FormErrorResponse -> ErrorResult.UnknownError(error)
            else -> error
        }

    /**
     * Only showLoading sets Loading, so this reflects an analytics load in flight, not a form
     * load.
     */
    private fun isLoading(): Boolean = stateLiveData.value is ViewState.Loading

    private fun showLoading() {
        stateLiveData.value = ViewState.Loading
    }

    /**
     * Passed to onErrorResumeNext: any thrown error becomes a successful Single holding
     * Failure(Unexpected), so the subscriber, which has only a success handler, still receives a
     * ViewState.Error.
     */
    object AnalyticsErrorMapper : (Throwable) -> SingleSource<out Result<EventAnalyticsResponse, ErrorResponse>> {
        override fun invoke(throwable: Throwable): SingleSource<out Result<EventAnalyticsResponse, ErrorResponse>> {
            val unexpected = ErrorResponse.Unexpected(throwable)
            return Single.just(Failure(unexpected))
        }
    }

    object FormErrorMapper : (Throwable) -> SingleSource<out Result<EventFormInfo, ErrorResponse>> {

        override fun invoke(exception: Throwable): SingleSource<out Result<EventFormInfo, ErrorResponse>> {
            // Every exception from the form fetch is wrapped as FormErrorResponse, which
            // toViewModelError then turns into UnknownError.
            val error = GetEventFormErrors.FormErrorResponse(exception)
            return Single.just(Failure(error))
        }
    }
}
