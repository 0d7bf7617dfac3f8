/*
 * Drives creating, renaming and removing menu items for one event, and reports each outcome as an
 * event on a LiveData view state. Every operation first records itself as the retry action and
 * publishes a loading state. It then runs its use-case call on the I/O scheduler and observes the
 * result on the main scheduler. The mapper objects turn stream errors into Failure results, so
 * subscribers only see Failure or Success, and failures pass through toViewModelError before
 * reaching the view. All subscriptions join the shared disposables, which onCleared clears.
 */
package entity.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.entityedit.EditError
import app.entityedit.EntityEvent
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl

import guest.menu.usecase.MenuItemUseCase
import guest.menu.usecase.UseCaseError
import torvovan.DeleteMenuUseCase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState

import guest.DomainError
import guest.CreateMenuItemFetcher

import livedata.Event

import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestMenu

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo

class GuestMenuViewModel(
    private val eventId: Int,
    private val addMenuItemToEventUC: CreateMenuItemFetcher,
    private val editMenuItemToEventUC: MenuItemUseCase,
    private val deleteMenuItemFromEventUC: DeleteMenuUseCase
) : ViewModel(), EntityModel, RxSubscriber by RxSubscriberImpl() {

    /**
     * Holds the last requested operation together with its arguments. It stays null until the
     * first operation starts, so retry does nothing before then.
     */
    private var retryAction: (() -> Unit)? = null

    /**
     * Created lazily on first read through viewState, and the same instance is returned on every
     * later read.
     */
    private val viewStateLiveData: MutableLiveData<Event<ViewState>> by lazy { MutableLiveData<Event<ViewState>>() }

    override fun updateEntityName(id: Int, name: String) {
        // Captures id and name so that a retry after a failure repeats the same rename.
        retryAction = { updateEntityName(id, name) }

        setLoadingState()

        // EntityUpdated takes its id and name from the GuestMenu returned by the use case, not
        // from the arguments.
        editMenuItemToEditItem(id, name)
            .subscribe { result ->
                when (result) {
                    is Failure -> setErrorState(result.error.toViewModelError())
                    is Success -> setContentState(
                        EntityEvent.EntityUpdated(
                            result.value.id,
                            result.value.name
                        )
                    )
                }
            }
            .addTo(disposables)
    }

    /**
     * Passes the item id, the event id, the new name and the GuestMenu class token. Any error
     * thrown by the stream becomes Failure(Unexpected), and threading is set here so that callers
     * only need to subscribe.
     */
    private fun editMenuItemToEditItem(id: Int, name: String): Single<Result<GuestMenu, ErrorResponse>> {
        return editMenuItemToEventUC.fetchMenuItem(id, eventId, name, GuestMenu::class)
            .onErrorResumeNext(ExceptionToGuestMenuFailureMapperAdd)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
    }

    /**
     * LiveData value assignment must happen on the main thread, so these setters are only called
     * at the start of an operation or from subscribers observed on mainScheduler.
     */
    private fun setContentState(value: Any) {
        viewState.value = Event(ViewState.Content(value))
    }

    private fun setErrorState(error: ErrorResponse) {
        viewState.value = Event(ViewState.Error(error))
    }

    // Loading is published as a content state carrying the loading event
    private fun setLoadingState() {
        viewState.value = Event(ViewState.Content(EntityEvent.LoadingEvent))
    }

    override val viewState: MutableLiveData<Event<ViewState>> get() = viewStateLiveData

    override fun removeEntity(id: Int) {
        retryAction = { removeEntity(id) }

        setLoadingState()

        // The argument order here is eventId first and then the item id. On success, EntityRemoved
        // carries the requested id rather than anything read from the Boolean result.
        deleteMenuItemFromEventUC.deleteMenu(eventId, id)
            .onErrorResumeNext(ExceptionToBooleanFailureMapper)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result ->
                when (result) {
                    is Failure -> setErrorState(result.error.toViewModelError())
                    is Success -> setContentState(EntityEvent.EntityRemoved(id))
                }
            }
            .addTo(disposables)
    }

    override fun createEntity(name: String) {
        retryAction = { createEntity(name) }
        setLoadingState()

        // On success, EntityAdded carries the id and name of the GuestMenu returned by the use
        // case.
        addMenuItemToEventUC.createMenuItem(eventId, name, GuestMenu::class)
            .onErrorResumeNext(ExceptionToGuestMenuFailureMapper)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result ->
                when (result) {
                    is Failure -> setErrorState(result.error.toViewModelError())
                    is Success -> setContentState(
                        EntityEvent.EntityAdded(
                            result.value.id,
                            result.value.name
                        )
                    )
                }
            }
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing stops pending requests from posting state; the form calls this when it closes
        // while its host keeps this view model for the next form, so later requests still run.
        disposables.clear()
    }

    /**
     * Each mapper wraps any throwable as Failure(Unexpected) of the matching result type, so the
     * stream ends with a single result value instead of an error.
     */
    private object ExceptionToBooleanFailureMapper: (Throwable) -> Single<Result<Boolean, ErrorResponse>> {
        override fun invoke(exception: Throwable): Single<Result<Boolean, ErrorResponse>> =
            Single.just(Failure(ErrorResponse.Unexpected(exception)))
    }

    private object ExceptionToGuestMenuFailureMapper : (Throwable) -> Single<Result<GuestMenu, ErrorResponse>> {
        override fun invoke(exception: Throwable): Single<Result<GuestMenu, ErrorResponse>> =
            Single.just(Failure(ErrorResponse.Unexpected(exception)))
    }

    private object ExceptionToGuestMenuFailureMapperAdd : (Throwable) -> Single<Result<GuestMenu, ErrorResponse>> {
        override fun invoke(exception: Throwable): Single<Result<GuestMenu, ErrorResponse>> =
            Single.just(Failure(ErrorResponse.Unexpected(exception)))
    }

    /**
     * Re-runs the last operation with its captured arguments. This sets the loading state again
     * and replaces retryAction with an equivalent closure.
     */
    override fun retry() {
        retryAction?.invoke()
    }

    // Maps use-case specific errors to the errors shown by the view
    private fun ErrorResponse.toViewModelError(): ErrorResponse {
        // Three cause errors from different layers map to three distinct EditError kinds, and any
        // other error passes through unchanged.
        return when (this) {
            is DomainError.CauseError -> EditError.CauseErrorOne()
            is UseCaseError.CauseError -> EditError.CauseErrorTwo()
            is torvovan.UseCaseError.ThrowableError -> EditError.CauseErrorThree()
            else -> this
        }
    }
}
