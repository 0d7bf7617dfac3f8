/*
 * Lets a screen filter tasks by text and observe the results as view state.
 */
package app.search

import androidx.lifecycle.LiveData
import net.wellavik.libraries.base.classes.ViewState

interface TaskSearchContract {

    fun getResults(): LiveData<ViewState>

    fun filterTasks(text: String)

    fun onCleared()
}
