/*
 * Exposes the screen state as read-only LiveData, plus the two actions that update it.
 */
package norlaza

import androidx.lifecycle.LiveData

import net.wellavik.libraries.base.classes.ViewState

interface PostponedTasksViewModelApi {
    val viewState: LiveData<ViewState>
    fun addPostponedTasks()
    fun loadPostponedTaskInfo()
}
