package checklist.update

import checklist.ChecklistItemEntity
import xo.t_2

interface UpdateCheckListUseCase {
	/**
	 * Takes the task id and returns a t_2 wrapping the checklist item built from the updated task.
	 */
	operator fun invoke(taskId: Int): t_2<ChecklistItemEntity>
}
