package checklist.update

import checklist.ChecklistItemEntity
import app.toolsapi.TasksApi
import checklist.updatedTaskToChecklistItemEntity
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single

data class UpdateCheckListUseCaseImpl(
	private val service: TasksApi,
) : UpdateCheckListUseCase {
	/**
	 * Sends the update for taskId, subscribed on the io scheduler, then maps the result through
	 * updatedTaskToChecklistItemEntity.
	 */
	override operator fun invoke(taskId: Int): Single<ChecklistItemEntity> = service
		.updateTask(taskId)
		.subscribeOn(Schedulers.io())
		.map { it.updatedTaskToChecklistItemEntity() }
}
