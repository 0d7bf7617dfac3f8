package remote.task.data

import retrofit2.Response
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

/**
 * Sends a PATCH to the task path, passing status as a query parameter, and yields the raw, untyped
 * Response.
 */
interface TaskApi {

    @PATCH("tools/main/tasks/{taskId}")
    fun getTaskByStatus(
        @Path("taskId") taskId: Int,
        @Query("status") status: Int
    ): Single<Response<Any>>
}
