/*
 * Koin definition that creates a FiltersCitiesMapper, which needs no dependencies.
 */
package app.di3

import filters.FiltersCitiesMapper
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmptySingle : Lambda<FiltersCitiesMapper>(2), Function2<Scope, ParametersHolder, FiltersCitiesMapper> {

    override fun invoke(scope: Scope, params: ParametersHolder): FiltersCitiesMapper {
        // The scope and the parameters are unused, so this call cannot fail on a missing
        // dependency.
        return FiltersCitiesMapper()
    }

    companion object {
        val instance = EmptySingle()
    }
}
