/*
 * When invoked, posts the checklist's buttonUrl as an Event to infoMessageLiveData only if
 * pinnedLiveData holds true; null or false posts nothing.
 */
package homescreen

import checklist.ChecklistEntity
import livedata.Event

public class ChecklistSubmitAction(
    private val fragment: HomeFragment,
    private val checklist: ChecklistEntity,
) : () -> Unit {
    override fun invoke() {
        val vm = fragment.viewModel
        val isTracker = vm.pinnedLiveData.value == true
        if (isTracker) {
            val url = checklist.buttonUrl
            vm.infoMessageLiveData.postValue(Event(url))
        }
    }
}
