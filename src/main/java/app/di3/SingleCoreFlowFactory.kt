/*
 * Creates an AvatarImageRepository from the EditProfileApi held in the Koin scope and a fresh
 * AvatarImageMapper built on each call; the passed parameters are never read.
 */
package app.di3

import app.profile.repository.AvatarImageRepository
import app.toolsapi.EditProfileApi
import homescreen.profile.mapper.AvatarImageMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleCoreFlowFactory : Function2<Scope, ParametersHolder, AvatarImageRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AvatarImageRepository {
        val editProfileApi = p1.get<EditProfileApi>(EditProfileApi::class, null, null)
        return AvatarImageRepository(editProfileApi, AvatarImageMapper())
    }
}
