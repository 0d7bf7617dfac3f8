package checklist

import app.toolsapi.TasksApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The checklist card's tasks from tools/main/tasks, mapped to the card's entity.
 */
class ChecklistRepository(private val api: TasksApi) : GetCheckListCardUseCase {
    override fun execute(): Single<ChecklistEntity> = api.fetchTasks()
        .subscribeOn(Schedulers.io())
        .map { it.toChecklistEntity() }
}
