/*
 * Keeps a fixed task list, filters it by title for search, and toggles a task's completion through
 * one of two injected sources, chosen by the task's current state. Each toggle Single runs on
 * ioScheduler, is observed on mainScheduler and is added to disposables, which onCleared disposes.
 * TaskToggleHandler receives the result. A Failure re-posts the current search results. A Success
 * flips the task's flag, sets isUpdated and publishes VendorStatusUpdated. searchText links search
 * to the failure path.
 */
package checklist.viewmodel

import androidx.lifecycle.ViewModel
import app.checklist.ChecklistAction
import livedata.Event
import events.SharedEvents
import app.metrics.MetricsPort
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.taskstatus.TaskStatusSource
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem
import net.wellavik.planner.multi.checklist.presentation.commons.models.vendors.VendorCategory
import java.util.Locale

open class ChecklistViewModel(
    private val tasks: List<TaskItem>,
    private val completeTaskUC: TaskStatusSource,
    private val incompleteTaskUC: MetricsPort,
    private val sharedEvents: SharedEvents
) : ViewModel(),
    ChecklistViewModelContract,
    RxSubscriber by RxSubscriberImpl() {

    /**
     * Created on first access by StateLiveDataFactory as an empty MutableLiveData.
     */
    override val viewState by lazy(StateLiveDataFactory)
    override var isUpdated: Boolean = false

    /**
     * Last query, reused to rebuild the list after a failed toggle; empty until search is called.
     */
    private var searchText = ""

    override fun toggleTask(taskId: Int) {
        // An unknown id yields -1, which takeIf turns into null, so nothing is subscribed. Errors
        // are mapped to Failure, so the handler only ever receives a Result.
        tasks.indexOfFirst { it.taskId == taskId }
            .takeIf { it >= 0 }
            ?.let(tasks::get)
            ?.let { task ->
                // A completed task is reopened, an open one is completed
                (if (task.isCompleted) incompleteTaskUC.markIncomplete(task.taskId) else completeTaskUC.fetchTaskStatus(task.taskId))
                    .onErrorResumeNext(UnexpectedErrorMapper::invoke)
                    .subscribeOn(ioScheduler)
                    .observeOn(mainScheduler)
                    .subscribe(TaskToggleHandler(task)::invoke)
                    .addTo(disposables)
            }
    }

    override fun search(text: String) {
        searchText = text

        // postValue delivers on the main thread, so this works from any thread; the failure path
        // calls it with the stored query.
        viewState.postValue(ViewState.Content(ChecklistAction.TasksLoaded(filterTasks(text))))
    }

    override fun onCleared() {
        // Stops pending toggles from reaching the handler after the ViewModel is gone.
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Matching ignores case under the default locale; an empty query matches every task, since
     * contains("") is true.
     */
    private fun filterTasks(text: String) = tasks.filter {
        it.title
            .lowercase(Locale.getDefault())
            .contains(text.lowercase(Locale.getDefault()))
    }

    private inner class TaskToggleHandler(private val task: TaskItem) : (Result<Boolean, ErrorResponse>) -> Unit {
        override fun invoke(result: Result<Boolean, ErrorResponse>) = handleResult(result)
        private fun handleResult(result: Result<Boolean, ErrorResponse>): Unit = when (result) {
            is Failure -> search(searchText)
            is Success -> {
                // Fires only when the task was open before the flip, that is, when it is becoming
                // completed.
                if (!task.isCompleted) sharedEvents.taskCompleted().value = Event(true)
                isUpdated = true
                task.run {
                    // Mutates the shared TaskItem, so later searches show the new status.
                    isCompleted = !isCompleted
                    // Sets the value directly, which is valid because observeOn(mainScheduler)
                    // runs this on the main thread.
                    viewState.value = ViewState.Content(
                        ChecklistAction.VendorStatusUpdated(
                            isCompleted,
                            if (showVendorSelector) {
                                // Copies the category fields for the selector; without
                                // showVendorSelector, null is sent instead.
                                VendorCategory(category.id, category.text, category.icon, category.url)
                            } else {
                                null
                            }
                        )
                    )
                }
            }
        }
    }
}
