/*
 * Drives the checklist card with two Rx use cases. loadCard posts Loading unless afterUpdate is
 * true. On success it runs any card-show tracking script, posts the entity to events and then
 * posts Loaded. On failure it posts Error. updateItem posts the returned item marked completed, or
 * posts the passed item marked not completed when the update fails. Each subscription is added to
 * disposables, which onCleared clears.
 */
package checklist2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.homescreen.CardState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import checklist.ChecklistEntity
import checklist.ChecklistItemEntity
import checklist.update.UpdateCheckListUseCase
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import checklist.GetCheckListCardUseCase
import livedata.Event
import io.reactivex.rxjava3.kotlin.addTo

data class CheckListCardViewModelImpl(
    private val getUseCase: GetCheckListCardUseCase,
    private val updateUseCase: UpdateCheckListUseCase,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), CheckListCardViewModel, RxSubscriber by RxSubscriberImpl() {

    override val events by lazy { MutableLiveData<Event<ChecklistEntity>?>() }
    /**
     * State starts as Idle, so an observer gets a value before any load has run.
     */
    override val state by lazy {
        MutableLiveData<Event<CardState>>().apply { value = Event(CardState.Idle) }
    }

    override val itemUpdate by lazy { MutableLiveData<Event<ChecklistItemEntity>>() }

    override fun loadCard(afterUpdate: Boolean) {
        // a reload after an update keeps the current state instead of showing loading
        if (!afterUpdate) state.postValue(Event(CardState.Loading))
        getUseCase.execute()
            .subscribe({
                // Tracking runs only when the script is present and non-empty, and it runs before
                // the entity is posted.
                it.cardShowTracking?.javascript?.takeIf { it.isNotEmpty() }?.let {
                    analyticsUtils.trackInWebView(it)
                }
                events.postValue(Event(it))
                state.postValue(Event(CardState.Loaded))
            }, {
                state.postValue(Event(CardState.Error(null, null)))
            })
            .addTo(disposables)
    }

    override fun updateItem(item: ChecklistItemEntity) {
        // The update use case is called with just the item id, and its result is what gets marked
        // completed.
        updateUseCase(item.id)
            .subscribe({
                it.completed = true
                itemUpdate.postValue(Event(it))
            }, {
                // we revert the action if there is an error on update
                item.completed = false
                itemUpdate.postValue(Event(item))
            })
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

}
