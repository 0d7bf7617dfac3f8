/*
 * Koin definition that builds a UserRepository from the scope's VendorsApi and a MapperHelper.
 */
package app.di3

import app.toolsapi.VendorsApi
import kotlin.jvm.internal.Lambda
import q30.MapperHelper
import user.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConfigRepositorySingle : Lambda<UserRepository>(2), Function2<Scope, ParametersHolder, UserRepository> {

    override fun invoke(scope: Scope, params: ParametersHolder): UserRepository {
        // The MapperHelper is constructed here rather than resolved, so each UserRepository gets
        // its own mapper and none is taken from the scope.
        return UserRepository(
            scope.get<VendorsApi>(), MapperHelper()
        )
    }

    companion object {
        val instance = ConfigRepositorySingle()
    }
}
