package relatedexpensemodel

import androidx.lifecycle.LiveData
import net.wellavik.libraries.base.classes.ViewState

interface RelatedExpenseViewModel {
    val state: LiveData<ViewState>

    /**
     * Loads the expenses that a task can be linked to.
     */
    fun loadContent()
}
