package checklist.update

import checklist.ChecklistItemEntity
import io.reactivex.rxjava3.core.Single

interface UpdateCheckListUseCase {
	/**
	 * Takes the task id and returns a Single wrapping the checklist item built from the updated task.
	 */
	operator fun invoke(taskId: Int): Single<ChecklistItemEntity>
}
