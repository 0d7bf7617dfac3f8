/*
 * Loads the menu items for an event and publishes them as view states for a selectable input list.
 * loadMenus stores its arguments, posts Loading, fetches FormMenu entries through the injected use
 * case on a background scheduler, and marks the entry whose id matches the preselected id. It then
 * posts Content or Error on the main thread. retry replays the stored arguments, and the
 * subscriptions are cleared with the view model.
 */
package presentation.guestlist.inviteto

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.koin.KoinComponent
import app.koin.inject
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import basicinput.BasicInputViewModel
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import livedata.Event
import guest.menu.MenuError
import guest.menu.MenuUseCase
import inputmodel.InputListItemEntry
import inputmodel.ViewModelError
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.inviteto.FormMenu
import app.di14.Single
import rxandroid.AndroidSchedulers
import rxkotlin.addTo
import schedulers.Schedulers

class InviteToMenuViewModel : ViewModel(), BasicInputViewModel, KoinComponent, RxSubscriber by RxSubscriberImpl() {
    private val repository: MenuUseCase by inject()
    /**
     * Both ids are kept only so retry can repeat the last request with the same arguments.
     */
    private var eventId: Int? = null
    private var selectedItemId: Int? = null
    /**
     * Each state is wrapped in an Event before it is posted.
     */
    override val stateLiveData by lazy { MutableLiveData<Event<ViewState>>() }

    private fun postContent(menu: List<InputListItemEntry>) {
        stateLiveData.value = Event(ViewState.Content(menu))
    }

    private fun postError(error: ErrorResponse) {
        stateLiveData.value = Event(ViewState.Error(error))
    }

    private fun postLoading() {
        stateLiveData.value = Event(ViewState.Loading)
    }

    private fun toMenuItems(menu: List<FormMenu>): List<InputListItemEntry> {
        return menu.map { menuItem ->
            val id = menuItem.id
            val name = menuItem.name
            // A null selection marks no entry; with selectedItemId 3, only entries whose id is 3
            // are selected.
            val isSelected = selectedItemId?.let { it == id } ?: false
            InputListItemEntry(id = id, name = name, isSelected = isSelected)
        }
    }

    override fun loadMenus(eventId: Int?, selectedItemId: Int?) {
        this.eventId = eventId
        this.selectedItemId = selectedItemId
        // With a null eventId no request is made, and an Unexpected error is posted at once.
        if (eventId != null) {
            postLoading()
            // Stream errors are turned into a Failure, so the subscriber only sees Success or
            // Failure. Mapping runs off the main thread, and posting runs on it because LiveData
            // value must be set on the main thread.
            repository.getMenuItems(this.eventId!!, FormMenu::class)
                .onErrorResumeNext { throwable -> Single.just(Failure(ErrorResponse.Unexpected(throwable))) }
                .subscribeOn(Schedulers.b())
                .map { result ->
                    when (result) {
                        is Success -> Success(toMenuItems(result.value))
                        is Failure -> Failure(result.error)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    when (result) {
                        is Success -> postContent(result.value)
                        is Failure -> postError(toViewModelError(result.error))
                    }
                }
                .addTo(disposables)
        } else {
            postError(ErrorResponse.Unexpected(Throwable("eventId is null")))
        }
    }

    // Maps the menu "not found" error to the view model's own error type
    private fun toViewModelError(error: ErrorResponse): ErrorResponse {
        // Every other error passes through unchanged.
        return when (error) {
            is MenuError.NotFoundError -> ViewModelError.NotFound()
            else -> error
        }
    }

    /**
     * If loadMenus was never called, both ids are null, so this posts the null-eventId error.
     */
    override fun retry() {
        loadMenus(eventId, selectedItemId)
    }

    override fun onCleared() {
        // Clearing the tracked subscriptions stops a late result from posting state after the view
        // model is cleared.
        disposables.clear()
        super.onCleared()
    }
}
