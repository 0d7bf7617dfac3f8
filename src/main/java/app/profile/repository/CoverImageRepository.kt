package app.profile.repository

import app.toolsapi.EditProfileApi
import homescreen.profile.mapper.CoverImageMapper
import net.wellavik.domain.homescreen.profile.model.ProfileCoverImageEntity
import up.a_2
import io.reactivex.rxjava3.core.Single
import yo0.y_2

class CoverImageRepository(
    private val service: EditProfileApi,
    private val mapper: CoverImageMapper,
) {
    /**
     * Uploads the cover file on the a_2.b() scheduler and maps the response to a
     * ProfileCoverImageEntity.
     */
    fun uploadCoverImage(file: y_2.c_2): Single<ProfileCoverImageEntity> =
        service.uploadCover(file).r(a_2.b()).j { mapper.toEntity(it) }
}
