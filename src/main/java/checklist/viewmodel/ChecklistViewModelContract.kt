/*
 * Exposes the checklist screen's state LiveData and update flag, plus its toggle and search
 * operations.
 */
package checklist.viewmodel

import androidx.lifecycle.LiveData
import net.wellavik.libraries.base.classes.ViewState

interface ChecklistViewModelContract {
    val viewState: LiveData<ViewState>
    val isUpdated: Boolean
    fun toggleTask(taskId: Int)
    fun search(text: String)
}
