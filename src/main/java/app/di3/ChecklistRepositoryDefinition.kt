/*
 * Container factory building a ChecklistRepository over the TasksApi resolved from the calling
 * scope; the parameters holder is not read.
 */
package app.di3

import checklist.ChecklistRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.toolsapi.TasksApi

// TasksApi -> ChecklistRepository
object ChecklistRepositoryDefinition : Function2<Scope, ParametersHolder, ChecklistRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ChecklistRepository {
        val api = p1.get<TasksApi>()
        return ChecklistRepository(api)
    }
}
