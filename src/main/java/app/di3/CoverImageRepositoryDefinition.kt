/*
 * Container factory building a CoverImageRepository from the EditProfileApi in the calling scope
 * and a mapper.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.profile.repository.CoverImageRepository
import homescreen.profile.mapper.CoverImageMapper
import app.toolsapi.EditProfileApi

// EditProfileApi + CoverImageMapper -> CoverImageRepository
object CoverImageRepositoryDefinition : Function2<Scope, ParametersHolder, CoverImageRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CoverImageRepository {
        val api = p1.get<EditProfileApi>()
        // A fresh CoverImageMapper is created on each call rather than resolved from the scope.
        return CoverImageRepository(api, CoverImageMapper())
    }
}
