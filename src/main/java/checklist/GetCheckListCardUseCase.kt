package checklist

import io.reactivex.rxjava3.core.Single

/**
 * Loads the checklist card: the user's next tasks and their counts.
 */
interface GetCheckListCardUseCase {
    fun execute(): Single<ChecklistEntity>
}
