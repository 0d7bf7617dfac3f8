/*
 * Runs the pending-guest list screen: each action calls a use case on the io scheduler and
 * delivers its result on the main scheduler into a single LiveData of ViewState. Loading, Error
 * and Content share that holder, and isLoading reads it to refuse new work while a load or bulk
 * confirmation is running. Guest ids that were confirmed or ignored gather in a shared set the
 * view can read. Every failed action posts an error and then reloads the list. All subscriptions
 * are held in one container that is cleared with the view model.
 */
package guestlist.pending

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import guest.attendance.ConfirmationError
import guest.attendance.GuestConfirmationService
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.guestlist.state.GuestListFailure
import app.guestlist.state.GuestListState
import ignoreguest.IgnoreGuestError
import ignoreguest.IgnoreGuestUseCase
import net.wellavik.planner.multi.guestlist.presentation.fragments.pending.model.PendingGuestsResponse
import app.elrinia.PendingGuestUseCase
import app.elrinia.PendingGuestUseCaseError
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Single

class PendingGuestsViewModel(private val onRefreshGuestListCallback: () -> Unit,
                             private val getPendingGuestListUC: PendingGuestUseCase,
                             private val ignoreGuestUC: IgnoreGuestUseCase,
                             private val confirmGuestUC: GuestConfirmationService,
                             private val analyticsUtils: AnalyticsUtils
)
  : ViewModel(),
    PendingGuestsContract,
    RxSubscriber by RxSubscriberImpl() {

  // The pending guests tracking is sent only on the first successful load
  private var shouldTrackPending = true
  /**
   * Created on first access; getViewState hands out this same mutable holder.
   */
  private val viewStateHolder by lazy {
    MutableLiveData<ViewState>()
  }
  /**
   * The same mutable set is returned to callers, so ids added here are visible to them; repeated
   * ids collapse.
   */
  private val processedGuestIds = mutableSetOf<Int>()
  override fun getViewState() : MutableLiveData<ViewState> {return viewStateHolder}
  override fun getProcessedGuestIds() = processedGuestIds

  /**
   * Retry reuses the full load path, including its loading guard.
   */
  override fun retry() {
    loadPendingGuests()
  }

  override fun confirmGuests(guestIdList: List<Int>) {
    if (isLoading()) {
      return
    }

    // Set at once on the main thread, so a second call reads it and returns.
    postLoading()

    // onErrorResumeNext turns thrown exceptions into a Failure result, so the subscriber only
    // branches on Success or Failure.
    confirmGuestUC.confirmGuests(guestIdList)
      .onErrorResumeNext({ exception ->
        Single.just(Failure(ConfirmationError.NotConfirmed(exception)))
      })
      .subscribeOn(ioScheduler)
      .observeOn(mainScheduler)
      .subscribe { result ->
        when (result) {
          is Success -> {
            // Every id in the request is marked as handled, because the call succeeded as a whole.
            getProcessedGuestIds().addAll(guestIdList)
            postContent(GuestListState.GuestListIdle)
          }
          is Failure -> {
            postError(toViewModelError(result.error))
            // postError has already replaced Loading with Error synchronously, so the guard in
            // loadPendingGuests passes and the reload starts.
            loadPendingGuests()
          }
        }
      }
      .also {
        it.addTo(disposables)
      }
  }

  override fun confirmGuest(guestId: Int) {
    if (isLoading()) {
      return
    }

    confirmGuestUC.confirmGuest(guestId)
      .onErrorResumeNext({ exception ->
        Single.just(Failure(IgnoreGuestError.NotIgnored(exception)))
      })
      .subscribeOn(ioScheduler)
      .observeOn(mainScheduler)
      .subscribe { result ->
        when (result) {
          is Success -> {
            getProcessedGuestIds().add(guestId)
            // The refresh callback runs before the new state is posted.
            onRefreshGuestListCallback.invoke()
            postContent(GuestListState.GuestSelected(guestId))
          }
          is Failure -> {
            postError(toViewModelError(result.error))
            loadPendingGuests()
          }
        }
      }
      .also {
        it.addTo(disposables)
      }
  }

  override fun ignoreGuest(guestId: Int) {
    if (isLoading()) {
      return
    }

    ignoreGuestUC.ignoreGuest(guestId)
      .onErrorResumeNext({ exception ->
        Single.just(Failure(IgnoreGuestError.NotIgnored(exception)))
      })
      .subscribeOn(ioScheduler)
      .observeOn(mainScheduler)
      .subscribe { result ->
        when (result) {
          is Success -> {
            getProcessedGuestIds().add(guestId)
            onRefreshGuestListCallback.invoke()
            postContent(GuestListState.GuestSelected(guestId))
          }
          is Failure -> {
            postError(toViewModelError(result.error))
            loadPendingGuests()
          }
        }
      }
      .also {
        it.addTo(disposables)
      }
  }

  override fun loadPendingGuests() {
    // A running load is not restarted, so retry during a load does nothing.
    if (isLoading()) {
      return
    }

    postLoading()

    // The response class is passed in so the use case can parse the body into
    // PendingGuestsResponse.
    getPendingGuestListUC
      .fetchPendingGuests(PendingGuestsResponse::class)
      .onErrorResumeNext({ exception ->
        Single.just(Failure(ErrorResponse.Unexpected(exception)))
      })
      .subscribeOn(ioScheduler)
      .doOnSuccess {result ->
        when (result) {
          is Success -> {
            // The tracking runs in doOnSuccess, before observeOn, so it happens on the io
            // scheduler thread. Only the first Success of this instance is tracked, and a Failure
            // leaves the flag set.
            if (shouldTrackPending){
              analyticsUtils.trackInWebView(result.value.trackingInfo.javascript)
              shouldTrackPending = false
            }
          }
          is Failure -> {
          }
        }
      }
      .observeOn(mainScheduler)
      .subscribe { result ->
        when (result) {
          is Success -> postContent(GuestListState.PendingGuestsLoaded(result.value.guests))
          is Failure -> {
            // A failed load leaves the state at Error, which clears the loading guard and lets
            // retry start a new load.
            postError(toViewModelError(result.error))
          }
        }
      }.also {
        it.addTo(disposables)
      }
  }

  /**
   * Errors and Loading are set directly on the main thread, so a state posted right after them
   * cannot replace them; content goes through postValue, so callbacks from any thread are safe to
   * publish.
   */
  private fun postError(error: ErrorResponse) {
    viewStateHolder.value = ViewState.Error(error)
  }

  private fun postContent(state: GuestListState) {
    viewStateHolder.postValue(ViewState.Content(state))
  }

  private fun postLoading() {
    viewStateHolder.value = ViewState.Loading
  }

  // Maps use case errors to the errors shown by the view
  private fun toViewModelError(error: ErrorResponse): ErrorResponse {
    // For example, a NotFound error becomes Unexpected wrapping it, NotIgnored or NotConfirmed
    // become GuestListCauseFailure, and any other error passes through unchanged.
    return when (error) {
      is PendingGuestUseCaseError.NotFound -> ErrorResponse.Unexpected(error)
      is IgnoreGuestError.NotIgnored,
      is ConfirmationError.NotConfirmed -> GuestListFailure.GuestListCauseFailure(error)
      else -> error
    }
  }

  /**
   * The result is true only while the latest value is Loading; content sent through postValue
   * replaces it later, once the main thread applies it.
   */
  private fun isLoading(): Boolean {
    return viewStateHolder.value is ViewState.Loading
  }

  override fun onCleared() {
    // Disposing the pending subscriptions stops their callbacks from posting into a cleared view
    // model.
    disposables.clear()
    super.onCleared()
  }
}
