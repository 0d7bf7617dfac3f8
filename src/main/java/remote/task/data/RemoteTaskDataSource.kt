/*
 * Wraps calls to two HTTP APIs, built through HttpClient against toolsApiUrl and coreApiUrl, into
 * RxJava Singles that emit a Result with a CustomError failure. Each public method picks one API
 * call and passes its Single<Response> through toResultSingle or toBooleanResultSingle. Those
 * helpers check connectivity, then turn the Retrofit Response into Success or Failure according to
 * its status code. Methods whose responses arrive wrapped in PojoResponse then map the Result
 * through unwrapPojo, so callers see only the inner payload. Boolean methods ignore the body and
 * report only whether the call succeeded.
 */
package remote.task.data

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.PojoResponse
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unauthorized
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.http_client.client.HttpClient

import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteBudgetEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteExpenseListEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemotePostponedTaskInfoResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteTaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.task.RemoteTaskResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.taskformdata.RemoteTaskFormResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteTaskListResponseEntity

import retrofit2.Response

import io.reactivex.rxjava3.core.Single

/**
 * isInternetAvailable is called each time a result Single is built, not when it is subscribed, so
 * connectivity is judged at assembly time.
 */
class RemoteTaskDataSource(
    private val httpClient: HttpClient,
    private val coreApiUrl: String,
    private val toolsApiUrl: String,
    private val isInternetAvailable: () -> Boolean
) : TaskDataSource {

    override fun getTaskList(): Single<Result<RemoteTaskListResponseEntity, CustomError>> =
        taskApi().getChecklistHome()
            .toResultSingle()
            .map(::unwrapPojo)

    override fun checkTaskSync(): Single<Result<Boolean, CustomError>> =
        taskApi().addPostponedTasks().toBooleanResultSingle()

    override fun deleteTask(taskId: Int): Single<Result<Boolean, CustomError>> =
        taskApi().deleteTask(taskId).toBooleanResultSingle()

    /**
     * complete is sent as status 1, and false as 0, through TaskApi on coreApiUrl. This is the
     * only call here that goes to coreApiUrl rather than toolsApiUrl.
     */
    fun setTaskComplete(taskId: Int, complete: Boolean): Single<Result<Boolean, CustomError>> =
        taskStatusApi().getTaskByStatus(taskId, if (complete) 1 else 0).toBooleanResultSingle()

    override fun completeTask(taskId: Int): Single<Result<Boolean, CustomError>> =
        setTaskComplete(taskId, true)

    /**
     * Archiving reuses the status endpoint with status 0, the same value an uncomplete request
     * would send.
     */
    override fun archiveTask(taskId: Int): Single<Result<Boolean, CustomError>> =
        setTaskComplete(taskId, false)

    override fun addTaskComment(text: String, taskId: Int): Single<Result<Boolean, CustomError>> =
        taskApi().addTaskNote(text, taskId).toBooleanResultSingle()

    override fun getPostponedInfo(): Single<Result<RemotePostponedTaskInfoResponseEntity, CustomError>> =
        taskApi().getPostponedModal()
            .toResultSingle()
            .map(::unwrapPojo)

    /**
     * The detail comes from ChecklistApi.unlinkVendorCategoryFromTask(taskId), and the entity
     * inside its PojoResponse is returned.
     */
    override fun getTaskDetails(taskId: Int): Single<Result<RemoteTaskDetailResponseEntity, CustomError>> =
        taskApi().unlinkVendorCategoryFromTask(taskId)
            .toResultSingle()
            .map(::unwrapPojo)

    /**
     * Unlike getTaskDetails, this reads getTaskDetail, though both yield a
     * RemoteTaskDetailResponseEntity.
     */
    override fun getTaskSummary(taskId: Int): Single<Result<RemoteTaskDetailResponseEntity, CustomError>> =
        taskApi().getTaskDetail(taskId)
            .toResultSingle()
            .map(::unwrapPojo)

    /**
     * A null taskId requests the blank form from getTaskForm. Any non-null id, including 0, loads
     * that id's form through getTaskFormById.
     */
    override fun getTaskFormData(
        taskId: Int?
    ): Single<Result<RemoteTaskFormResponseEntity, CustomError>> =
        taskApi().let { api -> if (taskId == null) api.getTaskForm() else api.getTaskFormById(taskId) }
            .toResultSingle()
            .map(::unwrapPojo)

    // ─────────────────────────────────────────────────────────────────────────
    // task
    // ─────────────────────────────────────────────────────────────────────────

    override fun updateTask(
        taskId: Int,
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int
    ): Single<Result<RemoteTaskResponseEntity, CustomError>> =
        taskApi().updateTask(taskId, title, description, date, period, category)
            .toResultSingle()
            .map(::unwrapPojo)

    /**
     * description, date and period may be null and are passed to createTask unchanged, while title
     * and category are always sent.
     */
    override fun createTask(
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int
    ): Single<Result<RemoteTaskResponseEntity, CustomError>> =
        taskApi().createTask(title, description, date, period, category)
            .toResultSingle()
            .map(::unwrapPojo)

    /**
     * The detail comes from linkVendorCategoryToTask(categoryId, taskId), and the task detail
     * inside its PojoResponse is returned.
     */
    override fun getTaskDetailByCategory(
        categoryId: Int,
        taskId: Int
    ): Single<Result<RemoteTaskDetailResponseEntity, CustomError>> =
        taskApi().linkVendorCategoryToTask(categoryId, taskId)
            .toResultSingle()
            .map(::unwrapPojo)

    /**
     * The detail comes from unlinkBudgetFromTask(taskId), which differs from the endpoints used by
     * getTaskDetails and getTaskSummary.
     */
    override fun getTaskDetail(taskId: Int): Single<Result<RemoteTaskDetailResponseEntity, CustomError>> =
        taskApi().unlinkBudgetFromTask(taskId)
            .toResultSingle()
            .map(::unwrapPojo)

    // ─────────────────────────────────────────────────────────────────────────
    // Budget
    // ─────────────────────────────────────────────────────────────────────────

    override fun createBudget(
        title: String,
        categoryId: Int,
        estimatedCost: Float
    ): Single<Result<RemoteBudgetEntity, CustomError>> =
        taskApi().createBudget(title, categoryId, estimatedCost)
            .toResultSingle()
            .map(::unwrapPojo)

    /**
     * The detail comes from linkBudgetToTask(budgetId, taskId), and the PojoResponse payload is
     * returned.
     */
    override fun getBudgetTaskDetail(
        budgetId: Int,
        taskId: Int
    ): Single<Result<RemoteTaskDetailResponseEntity, CustomError>> =
        taskApi().linkBudgetToTask(budgetId, taskId)
            .toResultSingle()
            .map(::unwrapPojo)

    /**
     * The whole RemoteExpenseListEntity comes from getBudgetCategoriesForm. getExpenseBudgets, by
     * contrast, unwraps a bare list of its Budget items from getBudgetCategories.
     */
    override fun getExpenses(): Single<Result<RemoteExpenseListEntity, CustomError>> =
        taskApi().getBudgetCategoriesForm()
            .toResultSingle()
            .map(::unwrapPojo)

    override fun getExpenseBudgets(): Single<Result<List<RemoteExpenseListEntity.Budget>, CustomError>> =
        taskApi().getBudgetCategories()
            .toResultSingle()
            .map(::unwrapPojo)

    // ─────────────────────────────────────────────────────────────────────────
    // internals
    // ─────────────────────────────────────────────────────────────────────────

    private fun <T> Single<Response<T>>.toResultSingle(): Single<Result<T, CustomError>> =
        if (isInternetAvailable()) {
            // When online, mapCustomResult turns each Response into a Result by status code.
            // Transport errors raised by the upstream Single pass through map and reach
            // subscribers as onError, not as a Failure.
            map(::mapCustomResult)
        } else {
            // When offline, the request Single is dropped without being subscribed, and
            // Failure(NoInternet()) is emitted at once.
            Single.just(Failure(NoInternet()))
        }

    /**
     * This uses the same connectivity rule as toResultSingle, but it maps to a Boolean and never
     * reads the success body.
     */
    private fun Single<Response<Any>>.toBooleanResultSingle(): Single<Result<Boolean, CustomError>> =
        if (isInternetAvailable()) {
            map(::mapBooleanResult)
        } else {
            Single.just(Failure(NoInternet()))
        }

    private fun mapBooleanResult(response: Response<Any>): Result<Boolean, CustomError> =
        response.toAnyResult()

    // Unwraps the payload of a successful PojoResponse; failures pass through unchanged
    private fun <T : Any> unwrapPojo(result: Result<PojoResponse<T>, CustomError>): Result<T, CustomError> =
        when (result) {
            is Success -> Success(result.value.response)
            is Failure -> result
        }

    /**
     * This is kept as a named function so that it can be passed to map as ::mapCustomResult.
     */
    private fun <T> mapCustomResult(response: Response<T>): Result<T, CustomError> =
        response.toResult()

    /**
     * Returns Success(true) for a successful response, otherwise a Failure mapped from the status code.
     */
    private fun Response<Any>.toAnyResult(): Result<Boolean, CustomError> =
        when {
            // Any 2xx status yields true, even when the body is empty.
            isSuccessful -> Success(true)
            else -> {
                // The message is the errorBody's content, and it is null when there is no error
                // body.
                val error = Throwable(errorBody()?.string())
                // For example, a 401 becomes Unauthorized, and its cause carries the error body
                // text.
                Failure(mapError(code(), error))
            }
        }

    /**
     * A new ChecklistApi is created against toolsApiUrl on each call; reuse depends on what
     * HttpClient.create does.
     */
    private fun taskApi(): ChecklistApi =
        httpClient.create(ChecklistApi::class.java, toolsApiUrl)

    /**
     * TaskApi is built against coreApiUrl, while taskApi builds ChecklistApi against toolsApiUrl.
     */
    private fun taskStatusApi(): TaskApi =
        httpClient.create(TaskApi::class.java, coreApiUrl)

    private fun <T> Response<T>.toResult(): Result<T, CustomError> =
        when {
            isSuccessful -> {
                // A 2xx response with no body, such as a 204, becomes Failure(NotFound()) without
                // a cause. A real 404 instead goes through mapError with the error text attached.
                body()?.let { Success(it) }
                    ?: Failure(NotFound())
            }

            else -> {
                // Reading errorBody consumes it. The text is kept only as this Throwable's
                // message, which callers reach through the CustomError cause.
                val error = Throwable(errorBody()?.string())
                Failure(mapError(code(), error))
            }
        }

    /**
     * Only 400, 401 and 404 get dedicated error types. For example, 403 or 500 become Unexpected,
     * and each keeps the same cause.
     */
    private fun mapError(code: Int, error: Throwable): CustomError =
        when (code) {
            400 -> BadRequest(cause = error)
            401 -> Unauthorized(cause = error)
            404 -> NotFound(cause = error)
            else -> Unexpected(cause = error)
        }
}
