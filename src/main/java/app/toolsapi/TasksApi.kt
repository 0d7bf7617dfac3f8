package app.toolsapi

import net.wellavik.data.network.models.homescreen.TaskData
import net.wellavik.data.network.models.homescreen.UpdatedTaskData
import xo.t_2

interface TasksApi {

    @sv0.f_2("tools/main/tasks")
    fun fetchTasks(): t_2<TaskData>

    /**
     * The status=1 query is fixed in the path; id fills {id}.
     */
    @sv0.n_2("tools/main/tasks/{id}?status=1")
    fun updateTask(@sv0.s_2("id") id: Int): t_2<UpdatedTaskData>
}
