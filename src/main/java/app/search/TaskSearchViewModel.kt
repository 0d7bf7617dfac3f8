/*
 * Filters a fixed task list in memory by title. Each call posts an item list wrapped in a content
 * view state to one lazily created LiveData.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.wellavik.libraries.base.classes.ViewState
import list.model.ItemsHolder
import list.model.ListItem

class TaskSearchViewModel(private val tasks: List<ListItem>) :
    ViewModel(),
    TaskSearchContract {

    private val resultsLiveData by lazy { MutableLiveData<ViewState>() }

    override fun getResults(): MutableLiveData<ViewState> = resultsLiveData

    override fun filterTasks(text: String) {
        // The match ignores case and can fall anywhere in the title; empty text matches every
        // task.
        val filteredItems = tasks.filter { item -> item.title.contains(text, ignoreCase = true) }
        val itemsList = ItemsHolder.ItemList(filteredItems)
        // `postValue` may be called from any thread, and quick successive posts can reach
        // observers as only the last one.
        resultsLiveData.postValue(ViewState.Content(value = itemsList))
    }

    override fun onCleared() {
    }
}
