/*
 * Container factory wrapping the TasksApi from the calling scope in an UpdateCheckListUseCaseImpl;
 * the checklist card view model definition requests its update use case from the scope.
 */
package app.di3

import checklist.update.UpdateCheckListUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.toolsapi.TasksApi

// TasksApi -> UpdateCheckListUseCaseImpl
object UpdateCheckListUseCaseDefinition : Function2<Scope, ParametersHolder, UpdateCheckListUseCaseImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UpdateCheckListUseCaseImpl {
        val api = p1.get<TasksApi>()
        return UpdateCheckListUseCaseImpl(api)
    }
}
