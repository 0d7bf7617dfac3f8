/*
 * Retrofit endpoints to fetch TaskData and to PATCH a single task by id.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.TaskData
import net.wellavik.data.network.models.homescreen.UpdatedTaskData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

interface TasksApi {

    @GET("tools/main/tasks")
    fun fetchTasks(): Single<TaskData>

    /**
     * status=1 is fixed in the URL, so every call sends it, and only the id put into the path
     * varies.
     */
    @PATCH("tools/main/tasks/{id}?status=1")
    fun updateTask(@Path("id") id: Int): Single<UpdatedTaskData>
}
