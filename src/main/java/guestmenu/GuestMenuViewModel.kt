/*
 * Loads an event's guest menus and deletes them, publishing each step as a ViewState through one
 * LiveData. Both operations post Loading first, run the use case on ioScheduler, turn upstream
 * errors into a Failure, and hand the outcome to the view on mainScheduler. A successful delete
 * sets needsRefresh and then reloads the list, so hasChanges reports true afterwards. Errors from
 * either path pass through mapError before reaching the view. Every subscription joins the shared
 * disposables, which onCleared clears.
 */
package guestmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import torvovan.UseCaseError
import torvovan.DeleteMenuUseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import menumodel.GuestMenuListItem
import menumodel.MenuViewError
import guest.menu.MenuError
import guest.menu.MenuUseCase
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestMenu
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl

class GuestMenuViewModel(
    private val eventId: Int,
    private val getMenuListUC: MenuUseCase,
    private val deleteMenuUC: DeleteMenuUseCase,
) : ViewModel(), GuestMenuContract, RxSubscriber by RxSubscriberImpl() {

    private val state by lazy { MutableLiveData<ViewState>() }
    private var initialLoad = true

    /**
     * Only a successful delete sets this to true; setChanged can set it either way.
     */
    override var needsRefresh = false

    override fun viewState(): MutableLiveData<ViewState> = state

    // As SettingsDialogFragment lists the menus: a row's icon deletes it; a delete is the change it reports.
    override val viewState: LiveData<ViewState> get() = state
    override fun selectItem(itemId: Int) = deleteMenu(itemId)
    override fun hasChanges() = needsRefresh
    override fun setChanged(changed: Boolean) { needsRefresh = changed }
    override fun retry() = refresh()

    override fun loadMenus() {
        // postValue can be called from any thread; the final state is later assigned directly on
        // mainScheduler.
        viewState().postValue(ViewState.Loading)
        // onErrorResumeNext turns a thrown upstream error into a Failure, so the subscribe block,
        // which has no error handler, gets a value instead of an error.
        getMenuListUC.getMenuItems(eventId, GuestMenu::class)
            .onErrorResumeNext { error -> Single.just(Failure(ErrorResponse.Unexpected(error))) }
            .subscribeOn(ioScheduler)
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(mapError(result.error))
                    is Success -> ViewState.Content(mapMenus(result.value))
                }
            }
            .observeOn(mainScheduler)
            .subscribe { viewState().value = it }
            .addTo(disposables)
    }

    override fun refresh() {
        loadMenus()
    }

    override fun deleteMenu(itemId: Int) {
        viewState().postValue(ViewState.Loading)
        // Errors are wrapped as in loadMenus, so a thrown exception ends up as
        // ErrorResponse.Unexpected and then as a ViewState.Error.
        deleteMenuUC.deleteMenu(eventId, itemId)
            .onErrorResumeNext { error -> Single.just(Failure(ErrorResponse.Unexpected(error))) }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result ->
                when (result) {
                    is Failure -> {
                        viewState().value = ViewState.Error(mapError(result.error))
                    }
                    is Success -> {
                        // Set before reloading, so the change stays recorded even if the reload
                        // itself fails.
                        needsRefresh = true
                        loadMenus()
                    }
                }
            }
            .addTo(disposables)
    }

    private fun mapMenus(menus: List<GuestMenu>) =
        menus.map { menu -> menu.toMenuItems() }

    private fun mapError(error: ErrorResponse) = error.toViewModelError()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}

private fun GuestMenu.toMenuItems() =
    GuestMenuListItem.GuestMenuItem(
        id = id,
        name = name
    )

/**
 * Only these two types are translated: MenuError.NotFound becomes MenuViewError.NotFound,
 * UseCaseError.ThrowableError becomes MenuViewError.DeleteFailed, and every other ErrorResponse
 * passes through unchanged.
 */
private fun ErrorResponse.toViewModelError(): ErrorResponse =
    when (this) {
        is MenuError.NotFound -> MenuViewError.NotFound
        is UseCaseError.ThrowableError -> MenuViewError.DeleteFailed
        else -> this
    }
