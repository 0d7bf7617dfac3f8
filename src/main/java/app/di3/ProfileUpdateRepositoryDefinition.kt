/*
 * Container factory wrapping the EditProfileApi resolved from the calling scope in a
 * ProfileUpdateRepository; no mapper is involved and parameters are not read.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.profile.repository.ProfileUpdateRepository
import app.toolsapi.EditProfileApi

// EditProfileApi -> ProfileUpdateRepository
object ProfileUpdateRepositoryDefinition : Function2<Scope, ParametersHolder, ProfileUpdateRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileUpdateRepository {
        val api = p1.get<EditProfileApi>()
        return ProfileUpdateRepository(api)
    }
}
