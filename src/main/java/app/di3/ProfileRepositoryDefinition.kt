/*
 * Container factory building a ProfileRepository from the scope's EditProfileApi and a new
 * ProfileMapper created on each call; parameters are unused.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.profile.repository.ProfileRepository
import homescreen.profile.mapper.ProfileMapper
import app.toolsapi.EditProfileApi

// EditProfileApi + ProfileMapper -> ProfileRepository
object ProfileRepositoryDefinition : Function2<Scope, ParametersHolder, ProfileRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileRepository {
        val api = p1.get<EditProfileApi>()
        return ProfileRepository(api, ProfileMapper())
    }
}
