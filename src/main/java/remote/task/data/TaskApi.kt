package remote.task.data

import ov0.d0_2
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query
import xo.t_2

interface TaskApi {

    /**
     * PATCH on the task path, with the new status sent as a query parameter rather than in a body.
     */
    @PATCH("tools/main/tasks/{taskId}")
    fun getTaskByStatus(
        @Path("taskId") taskId: Int,
        @Query("status") status: Int
    ): t_2<d0_2<Any>>
}
