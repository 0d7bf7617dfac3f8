package checklist.update

import checklist.ChecklistItemEntity
import checklist.data.CheckListService
import checklist.updatedTaskToChecklistItemEntity
import up.a_2
import io.reactivex.rxjava3.core.Single

data class UpdateCheckListUseCaseImpl(
	private val service: CheckListService,
) : UpdateCheckListUseCase {
	/**
	 * Sends the update for taskId, then applies r with a_2.b(), then maps the result through
	 * updatedTaskToChecklistItemEntity.
	 */
	override operator fun invoke(taskId: Int): Single<ChecklistItemEntity> = service
		.putUpdateCheckList(taskId)
		.r(a_2.b())
		.map(::updatedTaskToChecklistItemEntity)
}
