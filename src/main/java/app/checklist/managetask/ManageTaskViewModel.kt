/*
 * Holds a task form's fields, changes them one at a time, and saves them as a new task or as an
 * edit of an existing one. Each update method stores its value and then publishes whether the form
 * is complete. Assigning taskDetail fills every field at once. save checks the form, shows
 * loading, and then edits or creates depending on whether the detail has a task id. Requests run
 * on the IO scheduler, and their results or mapped errors reach viewState on the main scheduler.
 */
package app.checklist.managetask

import androidx.lifecycle.ViewModel
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.toDate
import app.task.usecase2.TaskCreator
import app.task.usecase2.UseCaseError
import app.tasks.usecase.TaskUseCase
import app.tasks.usecase.UpdateResult
import kotlinx.coroutines.flow.MutableStateFlow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import net.wellavik.planner.multi.checklist.presentation.commons.models.Category
import net.wellavik.planner.multi.checklist.presentation.commons.models.Period
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskDetail
import net.wellavik.planner.multi.checklist.presentation.fragments.managetask.model.ManageTaskForm
import net.wellavik.planner.multi.checklist.presentation.fragments.managetask.model.ManageTaskResponse
import result.RepositoryError
import result.ResultProvider
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import managetask.result.ManageTaskError
import managetask.result.ManageTaskState
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Single

internal open class ManageTaskViewModel(
    private val getNewTaskFormUC: ResultProvider,
    private val createNewTaskUC: TaskCreator,
    private val editTaskUC: TaskUseCase
) : ViewModel(), ManageTaskActions, RxSubscriber by RxSubscriberImpl() {

    /**
     * It starts as null, so observers get no state until the first update, load or save publishes
     * one.
     */
    private val _viewState = MutableStateFlow<ViewState?>(null)

    override val viewState: MutableStateFlow<ViewState?>
        get() = _viewState

    /**
     * Copies the task into the form fields, and later changes and saves work on those fields.
     * Setting null clears every field.
     */
    override var taskDetail: TaskDetail? = null
        set(value) {
            field = value
            title = value?.title
            description = field?.description
            date = field?.date?.toDate()
            // An id of zero or below counts as nothing selected. For example, a category with id 0
            // becomes null, and the form stays incomplete until a category is chosen.
            category = field?.category?.takeIf { it.id > 0 }
            period = field?.period?.takeIf { it.id > 0 }
        }

    open var title: String? = null
    open var description: String? = null
    override var date: Date? = null
    open var period: Period? = null
    open var category: Category? = null

    // The date is the day's UTC midnight, as the date picker and the tasks' dates give it: its day is read in UTC.
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Turns the three failure types that the request chains wrap into the form's own errors. Any
     * other error passes through unchanged.
     */
    private fun toViewModelError(error: ErrorResponse): ErrorResponse {
        return when (error) {
            is RepositoryError.NotFound -> ManageTaskError.FormDataNotFound(error)
            is UseCaseError.NotCreated -> ManageTaskError.NotCreated(error)
            is UpdateResult.NotUpdated -> ManageTaskError.NotUpdated(error)
            else -> error
        }
    }

    fun editTask(taskId: Int, title: String, description: String?) {
        // This is checked again here because the method is public and can be called without going
        // through save.
        if (!isFormComplete()) return

        // The date is sent as yyyy-MM-dd text for its UTC day. With no date, null is sent and the
        // period alone completes the form.
        val formattedDate = date?.let { dayFormat.format(it) }
        val periodId = period?.id
        val categoryId = category?.id ?: 0
        // Any stream error becomes a NotUpdated failure. That way every outcome arrives as a
        // Failure or a Success and ends as a ViewState.
        editTaskUC.editTask(taskId, title, description, formattedDate, periodId, categoryId,
            ManageTaskResponse::class)
            .onErrorResumeNext { error -> Single.just(Failure(UpdateResult.NotUpdated(error))) }
            .subscribeOn(ioScheduler)
            .map {
                // A success selects the updated task, and a failure is mapped through
                // toViewModelError.
                when (it) {
                    is Failure -> ViewState.Error(toViewModelError(it.error))
                    is Success -> ViewState.Content(ManageTaskState.ItemSelected(it.value.task))
                }
            }
            .observeOn(mainScheduler)
            .subscribe { viewState.value = it }
            .addTo(disposables)
    }

    override fun updateCategory(category: Category) {
        this.category = category
        publishState()
    }

    override fun updateTitle(title: String) {
        this.title = title
        publishState()
    }

    /**
     * Every field change calls this so the view can enable saving. It replaces any earlier state,
     * including a loaded form.
     */
    open fun publishState() {
        viewState.value = ViewState.Content(ManageTaskState.Validated(isFormComplete()))
    }

    // A title longer than three characters, a period or a date, and a category are required.
    open fun isFormComplete(): Boolean =
        (title?.length ?: 0) > 3 && (period != null || date != null) && category != null

    override fun loadForm() {
        // A fetch error becomes NotFound, which is then shown as FormDataNotFound. A loaded form
        // is published as FormSubmitted.
        getNewTaskFormUC.fetchResult(ManageTaskForm::class)
            .onErrorResumeNext { error -> Single.just(Failure(RepositoryError.NotFound(error))) }
            .subscribeOn(ioScheduler)
            .map {
                when (it) {
                    is Failure -> ViewState.Error(toViewModelError(it.error))
                    is Success -> ViewState.Content(ManageTaskState.FormSubmitted(it.value))
                }
            }
            .observeOn(mainScheduler)
            .subscribe { viewState.value = it }
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the pending requests together with the ViewModel, so no results are delivered
        // after that.
        disposables.clear()
    }

    override fun updateDate(date: Date) {
        this.date = date
        publishState()
    }

    override fun updateDescription(description: String) {
        this.description = description
        publishState()
    }

    override fun updatePeriod(period: Period) {
        this.period = period
        publishState()
    }

    override fun save() {
        // An incomplete form publishes Validated(false) again so the view can show it, and no
        // request is made.
        if (!isFormComplete()) {
            publishState()
            return
        }
        // Loading is shown before the request starts, and the request's result or error replaces
        // it.
        viewState.value = ViewState.Loading

        // The check above guarantees a title longer than three characters, so orEmpty only
        // satisfies the non-null parameter.
        val title = title.orEmpty()
        val description = description

        // A detail with a task id means that task is edited. With no detail, or with a null id, a
        // new task is created.
        taskDetail?.taskId?.let {
            editTask(it, title, description)
        } ?: run {
            createTask(title, description)
        }
    }

    fun createTask(title: String, description: String?) {
        if (!isFormComplete()) return

        // Same conversion as when editing: UTC day text, a period id that may be null, and the
        // category id.
        val formattedDate = date?.let { dayFormat.format(it) }
        val periodId = period?.id
        val categoryId = category?.id ?: 0
        // A stream error becomes NotCreated and is shown as ManageTaskError.NotCreated. A success
        // selects the created task.
        createNewTaskUC.createTask(title, description, formattedDate, periodId, categoryId,
            ManageTaskResponse::class)
            .onErrorResumeNext { error -> Single.just(Failure(UseCaseError.NotCreated(error))) }
            .subscribeOn(ioScheduler)
            .map {
                when (it) {
                    is Failure -> ViewState.Error(toViewModelError(it.error))
                    is Success -> ViewState.Content(ManageTaskState.ItemSelected(it.value.task))
                }
            }
            .observeOn(mainScheduler)
            .subscribe { viewState.value = it  }
            .addTo(disposables)
    }
}
