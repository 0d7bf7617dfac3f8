/*
 * Declares the Retrofit endpoints for a task checklist: reading the home list, task details and
 * forms, creating, editing and deleting tasks, adding notes, linking budgets and vendor
 * categories, and adding postponed tasks. Paths are relative, so they resolve against the base URL
 * the Retrofit instance was built with. Most bodies are wrapped in PojoResponse, while the delete,
 * note and postponed calls type the body as Any.
 */
package remote.task.data

import com.bravatec.android.lib.base.classes.PojoResponse

import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteBudgetEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteExpenseListEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemotePostponedTaskInfoResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteTaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.task.RemoteTaskResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.taskformdata.RemoteTaskFormResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteTaskListResponseEntity

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import io.reactivex.rxjava3.core.Single

/**
 * Every call returns a Single wrapping a Retrofit Response, so an HTTP error status arrives as a
 * value and is not thrown.
 */
interface ChecklistApi {
    @GET("checklist/home")
    fun getChecklistHome(): Single<Response<PojoResponse<RemoteTaskListResponseEntity>>>

    /**
     * Form-encoded: Retrofit leaves out a field whose value is null, so a null description, date
     * or period is not sent at all rather than sent empty.
     */
    @FormUrlEncoded
    @PUT("checklist/task/{taskId}")
    fun updateTask(
            @Path("taskId") taskId: Int,
            @Field("title") title: String,
            @Field("description") description: String?,
            @Field("date") date: String?,
            @Field("period") periodId: Int?,
            @Field("category") categoryId: Int
    ): Single<Response<PojoResponse<RemoteTaskResponseEntity>>>

    @GET("checklist/task/form")
    fun getTaskForm(): Single<Response<PojoResponse<RemoteTaskFormResponseEntity>>>

    @GET("checklist/task/budget/categories/form")
    fun getBudgetCategoriesForm(): Single<Response<PojoResponse<RemoteExpenseListEntity>>>

    /**
     * The id fills {taskId}: for example, 42 gives DELETE checklist/task/42, and no body is sent.
     */
    @DELETE("checklist/task/{taskId}")
    fun deleteTask(@Path("taskId") taskId: Int): Single<Response<Any>>

    /**
     * Parameter order does not matter to Retrofit: budgetId goes to the form field idBudget and
     * taskId goes into the path.
     */
    @FormUrlEncoded
    @POST("checklist/task/{taskId}/budget/link")
    fun linkBudgetToTask(
            @Field("idBudget") budgetId: Int,
            @Path("taskId") taskId: Int
    ): Single<Response<PojoResponse<RemoteTaskDetailResponseEntity>>>

    @FormUrlEncoded
    @POST("checklist/task")
    fun createTask(
            @Field("title") title: String,
            @Field("description") description: String?,
            @Field("date") date: String?,
            @Field("period") periodId: Int?,
            @Field("category") categoryId: Int
    ): Single<Response<PojoResponse<RemoteTaskResponseEntity>>>

    /**
     * estimatedCost is sent in its text form: for example, 1500.0f becomes 1500.0.
     */
    @FormUrlEncoded
    @POST("checklist/task/budget")
    fun createBudget(
            @Field("title") title: String,
            @Field("categoryId") categoryId: Int,
            @Field("estimatedCost") estimatedCost: Float
    ): Single<Response<PojoResponse<RemoteBudgetEntity>>>

    /**
     * Takes only the task id, so the link is removed per task without naming the budget.
     */
    @DELETE("checklist/task/{taskId}/budget/link")
    fun unlinkBudgetFromTask(@Path("taskId") taskId: Int): Single<Response<PojoResponse<RemoteTaskDetailResponseEntity>>>

    @FormUrlEncoded
    @POST("checklist/task/{taskId}/note")
    fun addTaskNote(@Field("text") text: String, @Path("taskId") taskId: Int): Single<Response<Any>>

    @GET("checklist/task/{taskId}")
    fun getTaskDetail(@Path("taskId") taskId: Int): Single<Response<PojoResponse<RemoteTaskDetailResponseEntity>>>

    /**
     * Same shape as the budget link: idCategory goes in as a field, the task id goes in the path,
     * and the updated task detail comes back in the reply.
     */
    @FormUrlEncoded
    @POST("checklist/task/{taskId}/vendor/category/link")
    fun linkVendorCategoryToTask(
            @Field("idCategory") categoryId: Int,
            @Path("taskId") taskId: Int
    ): Single<Response<PojoResponse<RemoteTaskDetailResponseEntity>>>

    @DELETE("checklist/task/{taskId}/vendor/category/link")
    fun unlinkVendorCategoryFromTask(@Path("taskId") taskId: Int): Single<Response<PojoResponse<RemoteTaskDetailResponseEntity>>>

    @GET("checklist/task/{taskId}/form")
    fun getTaskFormById(@Path("taskId") taskId: Int?): Single<Response<PojoResponse<RemoteTaskFormResponseEntity>>>

    @GET("checklist/postponedModal")
    fun getPostponedModal(): Single<Response<PojoResponse<RemotePostponedTaskInfoResponseEntity>>>

    /**
     * Unlike getBudgetCategoriesForm, the payload here is a list of RemoteExpenseListEntity.Budget
     * items rather than a whole RemoteExpenseListEntity.
     */
    @GET("checklist/task/budget/categories")
    fun getBudgetCategories(): Single<Response<PojoResponse<List<RemoteExpenseListEntity.Budget>>>>

    /**
     * Sends a POST with no parameters at all.
     */
    @POST("checklist/addNorlaZa")
    fun addPostponedTasks(): Single<Response<Any>>
}
