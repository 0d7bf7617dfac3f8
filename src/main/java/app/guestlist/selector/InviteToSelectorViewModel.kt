package app.guestlist.selector

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.ErrorMapperEntity
import app.data.TablesRepository
import livedata.Event
import app.input.BasicInputViewModel
import app.inputlist.InputListItem
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.inviteto.FormTable
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.inviteto.SelectorItemTable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Single

/**
 * Loads an event's invitation tables for a selection list and publishes each outcome as a one-shot
 * Event in viewState. load stores the event and selected ids, posts Loading, fetches the tables,
 * maps each to a selector item and then posts Content or Error. reload repeats the last request
 * with the stored ids. Subscriptions go into the delegated subscriber's disposables.
 */
class InviteToSelectorViewModel :
    ViewModel(),
    BasicInputViewModel,
    mu0.a_2,
    RxSubscriber by RxSubscriberImpl() {

    // Resolved from the root Koin scope on first access
    val repository: TablesRepository by lazy(av0.b_2.a.b()) {
        getKoin().d().b().b<TablesRepository>(TablesRepository::class, null, null)
    }

    /**
     * Stored so reload can repeat the last request; null values are accepted and handled in load.
     */
    private var eventId: Int? = null
    private var selectedItemId: Int? = null

    override val viewState: MutableLiveData<Event<ViewState>> by lazy { MutableLiveData() }

    override fun load(eventId: Int?, selectedItemId: Int?) {
        this.eventId = eventId
        this.selectedItemId = selectedItemId

        // The let block evaluates to a non-null subscription, so the elvis branch runs only for a
        // null eventId and posts Error without a Loading state first.
        eventId?.let {
            postLoading()
            // Errors raised by the repository stream become a Failure value, so the subscriber
            // only ever receives a Result.
            repository.getInvitationTable(eventId, FormTable::class)
                .onErrorResumeNext { exception: Throwable ->
                    ErrorResponse.Unexpected(exception).let {
                        Single.just<Result<List<FormTable>, ErrorResponse>>(Failure(it))
                    }
                }
                .subscribeOn(up.a_2.b())
                .map { result ->
                    when (result) {
                        is Failure -> Failure(result.error)
                        is Success -> Success(result.value.toSelectorItems())
                    }
                }
                .observeOn(zo.a_2.a())
                .subscribe { result ->
                    when (result) {
                        is Failure -> postError(result.error.toViewModelError())
                        is Success -> postContent(result.value)
                    }
                }.addTo(disposables)
        } ?: postError(
            error = ErrorResponse.Unexpected(
                Throwable("eventId is null")
            )
        )
    }

    override fun reload() {
        load(eventId, selectedItemId)
    }

    private fun postContent(value: List<SelectorItemTable>) {
        // LiveData.value must be set on the main thread, so load and the result callback have to
        // run there.
        viewState.value = Event(ViewState.Content(value))
    }

    private fun postError(error: ErrorResponse) {
        viewState.value = Event(ViewState.Error(error))
    }

    private fun postLoading() {
        viewState.value = Event(ViewState.Loading)
    }

    /**
     * With selectedItemId 7, only a table with id 7 is marked selected; with null, none is.
     */
    private fun List<FormTable>.toSelectorItems(): List<SelectorItemTable> {
        return map {
            SelectorItemTable(
                id = it.id,
                name = it.name,
                isSelected = selectedItemId != null && it.id == selectedItemId,
                size = it.size,
                type = it.type
            )
        }
    }

    /**
     * Only the force-update error is swapped for a generic view error; every other error passes
     * through unchanged.
     */
    private fun ErrorResponse.toViewModelError(): ErrorResponse {
        return if (this is ErrorMapperEntity.ForceUpdateErrorE) {
            InputListItem.ViewError()
        } else {
            this
        }
    }
}
