package app.profile.repository

import app.toolsapi.EditProfileApi
import homescreen.profile.mapper.AvatarImageMapper
import net.wellavik.domain.homescreen.profile.model.ProfileAvatarImageEntity
import sv0.q_2
import up.a_2
import io.reactivex.rxjava3.core.Single
import yo0.c0_2
import yo0.y_2

class AvatarImageRepository(
    private val service: EditProfileApi,
    private val mapper: AvatarImageMapper,
) {
    /**
     * Sends the image file and role as parts of one upload; the result is mapped to a
     * ProfileAvatarImageEntity.
     */
    fun uploadAvatarImage(
        @q_2 file: y_2.c_2,
        @q_2("role") role: c0_2,
    ): Single<ProfileAvatarImageEntity> =
        service.uploadAvatar(file, role)
            .r(a_2.b())
            .j { mapper.toEntity(it) }
}
