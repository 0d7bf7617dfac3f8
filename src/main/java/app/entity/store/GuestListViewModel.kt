/*
 * Runs create, rename and delete requests for the guest lists of one eventId and reports their
 * progress through a single LiveData of ViewState events. Each request first stores itself as the
 * retry action and posts a loading event. It then runs its use case on ioScheduler with errors
 * recovered into Failure, and observes on mainScheduler, where a Success becomes an EntityEvent
 * and a Failure becomes an Error state after toViewModelError. Subscriptions are added to the
 * CompositeDisposable owned by rxDelegate and cleared when the ViewModel is cleared.
 */
package app.entity.store

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import editlist.EditListError
import editlist.EditListUseCase
import app.entityedit.EditError
import app.entityedit.EntityEvent
import livedata.Event
import app.guest.events.CreateListFetcher
import app.guest.events.WrappedError
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestList
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import io.reactivex.rxjava3.kotlin.addTo
import weltanix.usecase.DeleteListError
import weltanix.usecase.DeleteListUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class GuestListViewModel(
    
    private val eventId: Int,
    
    private val addListUC: CreateListFetcher,
    
    private val editListUC: EditListUseCase,
    
    private val deleteListUC: DeleteListUseCase
) : ViewModel(), EntityStore, RxSubscriber {
    
    /**
     * The LiveData is created on the first read of viewState, and every later read returns that
     * same instance.
     */
    private val stateLiveData: Lazy<MutableLiveData<Event<ViewState>>> =
        lazy { MutableLiveData<Event<ViewState>>() }
    
    override val viewState: MutableLiveData<Event<ViewState>>
        get() = stateLiveData.value
    /**
     * Holds the most recent request with its arguments; it is replaced by each new request and
     * stays null until the first one, so retry does nothing before then.
     */
    private var retryAction: (() -> Unit)? = null
    
    private fun postContent(content: Any) {
        // Writing LiveData.value is only allowed on the main thread, which is why callers reach
        // these post methods after observeOn(mainScheduler).
        viewState.value = Event(ViewState.Content(content))
    }
    
    private fun postLoading() {
        // Loading is sent as a Content state carrying LoadingEvent rather than as a separate state
        // type.
        viewState.value =
            Event(ViewState.Content(EntityEvent.LoadingEvent))
    }
    
    private fun postError(throwable: Throwable) {
        viewState.value = Event(ViewState.Error(throwable))
    }
    
    /**
     * Replaces three known error types with EditError variants and returns any other error
     * unchanged; for example, a DeleteListError.WrappedError becomes EditError.CauseErrorThree,
     * while an ErrorResponse.Unexpected passes through as it is.
     */
    private fun ErrorResponse.toViewModelError(): ErrorResponse {
        var parsedError = this
        when (this) {
            
            is WrappedError.CauseError ->
                parsedError = EditError.CauseErrorOne()
            
            is EditListError.CauseError ->
                parsedError = EditError.CauseErrorTwo()
            
            is DeleteListError.WrappedError ->
                parsedError = EditError.CauseErrorThree()
            else -> {
            }
        }
        return parsedError
    }
    
    override fun updateEntityName(id: Int, entityName: String) {
        // Setting the retry action before starting means a later retry repeats the same id and
        // name even if this attempt fails.
        retryAction = { updateEntityName(id, entityName) }
        postLoading()
        editListUC(id, eventId, entityName, GuestList::class)
                .onErrorResumeNext(EditErrorMapper)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe { result: Result<GuestList, ErrorResponse> ->
                    when (result) {
                        is Failure -> postError(result.error.toViewModelError())
                        
                        is Success -> with(result.value) {
                            // Inside with, this.id and this.name come from the returned GuestList,
                            // not from the method's id parameter.
                            postContent(EntityEvent.EntityUpdated(this.id, this.name))
                        }
                    }
                }
                .addTo(disposables)
    }
    
    override fun createEntity(entityName: String) {
        retryAction = { createEntity(entityName) }
        
        postLoading()
        
        // GuestList::class is passed so the result is typed as Result<GuestList, ErrorResponse>,
        // matching AddErrorMapper's recovery type.
        addListUC.createList(
            eventId,
            entityName,
            GuestList::class,
        )
            .onErrorResumeNext(AddErrorMapper)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result: Result<GuestList, ErrorResponse> ->
                when (result) {
                    is Failure -> postError(result.error.toViewModelError())
                    is Success -> postContent(
                        EntityEvent.EntityAdded(
                            result.value.id,
                            result.value.name
                        )
                    )
                }
            }
            .addTo(disposables)
    }
    
    override fun removeEntity(id: Int) {
        retryAction = { removeEntity(id) }
        postLoading()
        // A Boolean result is requested, but any Success posts EntityRemoved with the id that was
        // asked for.
        deleteListUC.deleteList(eventId, id)
            .onErrorResumeNext(DeleteErrorMapper)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result: Result<Boolean, ErrorResponse> ->
                when (result) {
                    is Failure -> postError(result.error.toViewModelError())
                    is Success -> postContent(EntityEvent.EntityRemoved(id))
                }
            }
            .addTo(disposables)
    }
    
    override fun onCleared() {
        super.onCleared()
        // clear disposes in-flight requests so their callbacks cannot post to viewState after the
        // ViewModel is gone, while the container itself stays usable.
        disposables.clear()
    }
    
    override fun retry() {
        // Runs the last request again with its original arguments; it is a no-op when no request
        // has been made.
        retryAction?.invoke()
    }
    
    override fun clearSubscriptions() {
        rxDelegate.clearSubscriptions()
    }
    
    override fun <T : Any> subscribe(
        observable: Observable<T>,
        observeScheduler: Scheduler,
        subscribeScheduler: Scheduler?,
        action: (T) -> Unit,
    ) {
        
        rxDelegate.subscribe(observable, observeScheduler, subscribeScheduler, action)
    }

    /**
     * Scheduler and disposable access is all delegated here; the getters below read rxDelegate at
     * call time, so declaring it after the methods does not matter.
     */
    private val rxDelegate = RxSubscriberImpl()
    override val disposables: CompositeDisposable
        get() = rxDelegate.disposables
    override val ioScheduler: Scheduler
        get() = rxDelegate.ioScheduler
    override val mainScheduler: Scheduler
        get() = rxDelegate.mainScheduler
}
