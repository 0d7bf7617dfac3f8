/*
 * Drives a postponed-tasks screen through one LiveData of ViewState. Each public action first
 * posts Loading, then runs a use case on the IO scheduler, maps its Result to Content or Error,
 * and sets that state on the main scheduler. Errors thrown by either use case become Failure
 * values, so the chain reports them as ViewState.Error rather than failing. Subscriptions are
 * collected in disposables and released when the view model is cleared.
 */
package norlaza

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo

import net.wellavik.planner.multi.checklist.presentation.fragments.addpostposnementtasks.model.PostponedTaskInfoResponse

import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl

import app.task.usecase4.TaskError
import app.task.usecase4.PostponedTaskUseCase

import addpostponedtasks.AddPostponedTasksError
import app.formatter.FormatterPort

import postponedtaskstate.PostponedTasksViewModelError
import postponedtaskstate.PostponedTaskInfoEvent

open class PostponedTasksViewModel constructor(
    private val getPostponedTaskInfoUC: PostponedTaskUseCase,
    private val addPostponedTasksUC: FormatterPort
) : ViewModel(), PostponedTasksViewModelApi, RxSubscriber by RxSubscriberImpl() {

    /**
     * Created on first access, so both actions and every observer share this one instance.
     */
    override val viewState: MutableLiveData<ViewState> by lazy {
        MutableLiveData<ViewState>()
    }

    override fun addPostponedTasks() {
        // postValue is used here because the call may come from any thread; the final state is set
        // with value only after observeOn has moved to the main scheduler.
        viewState.postValue(ViewState.Loading)

        // A Success always yields the Added event, and its Boolean payload is not read.
        addPostponedTasksUC()
            .onErrorResumeNext { exception: Throwable ->
                Single.just<Result<Boolean, ErrorResponse>>(Failure(AddPostponedTasksError.NotFoundError(exception)))
            }
            .subscribeOn(ioScheduler)
            .map { result: Result<Boolean, ErrorResponse> ->
                when (result) {
                    is Failure -> ViewState.Error(result.error.toViewModelError())
                    is Success -> ViewState.Content(PostponedTaskInfoEvent.Added)
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state -> viewState.value = state }
            .addTo(disposables)
    }

    override fun loadPostponedTaskInfo() {
        viewState.postValue(ViewState.Loading)

        // Called with the PostponedTaskInfoResponse class; a Success value is carried into the
        // Loaded event, while a thrown error becomes TaskError.NotFound before mapping.
        getPostponedTaskInfoUC.invoke(PostponedTaskInfoResponse::class)
            .onErrorResumeNext { exception: Throwable ->
                Single.just<Result<PostponedTaskInfoResponse, ErrorResponse>>(Failure(TaskError.NotFound(exception)))
            }
            .subscribeOn(ioScheduler)
            .map { result: Result<PostponedTaskInfoResponse, ErrorResponse> ->
                when (result) {
                    is Failure -> ViewState.Error(result.error.toViewModelError())
                    is Success -> ViewState.Content(PostponedTaskInfoEvent.Loaded(result.value))
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state -> viewState.value = state }
            .addTo(disposables)
    }

    override fun onCleared() {
        // Disposing here stops a running use case from setting viewState after the view model is
        // gone.
        disposables.dispose()
        super.onCleared()
    }

    // Wraps the known use case errors in view model errors; other errors pass through unchanged.
    private fun ErrorResponse.toViewModelError(): ErrorResponse =
        when (this) {
            is TaskError.NotFound -> PostponedTasksViewModelError.TaskInfoError(this)
            is AddPostponedTasksError.NotFoundError -> PostponedTasksViewModelError.AddTasksError(this)
            else -> this
        }
}
