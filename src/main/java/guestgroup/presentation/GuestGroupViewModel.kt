/*
 * Handles creating, renaming and deleting guest groups, and reports each outcome to the view as an
 * Event-wrapped ViewState. Every operation stores a retry closure, posts a loading content state,
 * then subscribes to the matching use case. The subscription runs on ioScheduler and delivers on
 * mainScheduler. Stream errors become Failure results, and failures are mapped to EditError types
 * before being posted. All subscriptions go into the shared disposables, which onCleared clears.
 */
package guestgroup.presentation

import guest.group.GuestErrorResponse
import guest.group.GuestGroupProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import deletegroup.DeleteGroupError
import deletegroup.DeleteGroupUseCase
import app.guest.group.GroupUseCaseError
import app.guest.group.GuestGroupRepository
import app.entityedit.EditError
import app.entityedit.EntityEvent
import livedata.Event
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestGroup
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class GuestGroupViewModel(private val addGroupUC: GuestGroupProvider, private val editGroupUC: GuestGroupRepository, private val deleteGroupUC: DeleteGroupUseCase) :
    ViewModel(),
    GuestGroupActions,
    RxSubscriber by RxSubscriberImpl() {

    // Repeats the last requested operation when retry() is called
    private var retryAction: (() -> Unit)? = null

    /**
     * Single observable output for the screen; loading, success and error are all posted here in
     * call order.
     */
    override val viewState: MutableLiveData<Event<ViewState>> by lazy { MutableLiveData<Event<ViewState>>() }

    /**
     * Posts loading synchronously on the calling thread, then later posts either EntityAdded with
     * the returned group's id and name, or a mapped error.
     */
    override fun createEntity(entityName: String) {
        retryAction = { createEntity(entityName) }

        postLoading()

        // onErrorResumeNext turns any thrown error into Failure(Unexpected), so the subscribe
        // lambda only ever receives Result values and needs no error consumer.
        addGroupUC.loadGroup(entityName, GuestGroup::class)
            .onErrorResumeNext(AddGroupErrorHandler)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result: Result<GuestGroup, ErrorResponse> ->
                when (result) {
                    is Success -> result.value.run { postContent(EntityEvent.EntityAdded(id, name)) }
                    is Failure -> postError(result.error.toViewModelError())
                }
            }
            .addTo(disposables)
    }

    /**
     * Same flow as createEntity, but the success event is EntityUpdated built from the group
     * returned by the repository, not from the arguments.
     */
    override fun updateEntityName(entityId: Int, entityName: String) {
        retryAction = { updateEntityName(entityId, entityName) }

        postLoading()

        editGroupUC.updateGroup(entityId, entityName, GuestGroup::class)
            .onErrorResumeNext(EditGroupErrorHandler)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result: Result<GuestGroup, ErrorResponse> ->
                when (result) {
                    is Success -> result.value.run { postContent(EntityEvent.EntityUpdated(id, name)) }
                    is Failure -> postError(result.error.toViewModelError())
                }
            }
            .addTo(disposables)
    }

    /**
     * The success event carries the requested entityId, because the use case result is only a
     * Boolean.
     */
    override fun removeEntity(entityId: Int) {
        retryAction = { removeEntity(entityId) }

        postLoading()

        deleteGroupUC.deleteGroup(entityId)
            .onErrorResumeNext(DeleteGroupErrorHandler)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result: Result<Boolean, ErrorResponse> ->
                when (result) {
                    is Success -> postContent(EntityEvent.EntityRemoved(entityId))
                    is Failure -> postError(result.error.toViewModelError())
                }
            }
            .addTo(disposables)
    }

    /**
     * Clearing disposables stops pending subscriptions from writing to viewState after the
     * ViewModel is finished.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Does nothing before the first operation; otherwise it re-runs that operation with the same
     * arguments, which also sets retryAction again.
     */
    override fun retry() {
        retryAction?.invoke()
    }

    /**
     * Assigns through value, so callers must be on the main thread; results arrive there only
     * because of observeOn(mainScheduler).
     */
    private fun postContent(value: Any) {
        viewState.value = Event(ViewState.Content(value))
    }

    /**
     * ErrorResponse values are passed here as Throwable, so ErrorResponse must extend Throwable.
     */
    private fun postError(error: Throwable) {
        viewState.value = Event(ViewState.Error(error))
    }

    /**
     * Loading is sent as a Content state holding LoadingEvent, not as a separate ViewState kind.
     */
    private fun postLoading() {
        viewState.value = Event(ViewState.Content(EntityEvent.LoadingEvent))
    }

    /**
     * Wraps the exception as ErrorResponse.Unexpected, which toViewModelError passes through
     * unchanged in its else branch.
     */
    object EditGroupErrorHandler : (Throwable) -> SingleSource<out Result<GuestGroup, ErrorResponse>> {
        override fun invoke(exception: Throwable): SingleSource<out Result<GuestGroup, ErrorResponse>> =
            Single.just(Failure(ErrorResponse.Unexpected(exception)))
    }

    object AddGroupErrorHandler : (Throwable) -> SingleSource<out Result<GuestGroup, ErrorResponse>> {
        override fun invoke(exception: Throwable): SingleSource<out Result<GuestGroup, ErrorResponse>> =
            Single.just(Failure(ErrorResponse.Unexpected(exception)))
    }

    /**
     * Typed to Boolean so it matches deleteGroup's result stream.
     */
    object DeleteGroupErrorHandler : (Throwable) -> SingleSource<out Result<Boolean, ErrorResponse>> {
        override fun invoke(exception: Throwable): SingleSource<out Result<Boolean, ErrorResponse>> =
            Single.just(Failure(ErrorResponse.Unexpected(exception)))
    }

    // Maps use case failures to the generic entity edit errors
    private fun ErrorResponse.toViewModelError(): ErrorResponse =
        when (this) {
            is GuestErrorResponse.ClientErrorResponse -> EditError.CauseErrorOne()
            is GroupUseCaseError.Cause -> EditError.CauseErrorTwo()
            is DeleteGroupError.Cause -> EditError.CauseErrorThree()
            else -> this
        }
}
