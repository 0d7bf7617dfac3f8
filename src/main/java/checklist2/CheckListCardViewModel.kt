/*
 * Contract for the checklist card view model: loadCard fetches the card, and updateItem publishes
 * the changed item on itemUpdate wrapped in Event.
 */
package checklist2

import androidx.lifecycle.MutableLiveData
import app.state2.StatefulViewModel
import checklist.ChecklistEntity
import checklist.ChecklistItemEntity
import livedata.Event

interface CheckListCardViewModel : StatefulViewModel<ChecklistEntity> {
    fun loadCard(afterUpdate: Boolean = false)
    fun updateItem(item: ChecklistItemEntity)

    val itemUpdate: MutableLiveData<Event<ChecklistItemEntity>>
}
