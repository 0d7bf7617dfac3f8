package app.profile.repository

import app.toolsapi.EditProfileApi
import homescreen.profile.mapper.AvatarImageMapper
import net.wellavik.domain.homescreen.profile.model.ProfileAvatarImageEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Part

class AvatarImageRepository(
    private val service: EditProfileApi,
    private val mapper: AvatarImageMapper,
) {
    /**
     * Sends the image file and role as parts of one upload; the result is mapped to a
     * ProfileAvatarImageEntity, and a response without the image fails the upload.
     */
    fun uploadAvatarImage(
        @Part file: MultipartBody.Part,
        @Part("role") role: RequestBody,
    ): Single<ProfileAvatarImageEntity> =
        service.uploadAvatar(file, role)
            .subscribeOn(Schedulers.io())
            .map { requireNotNull(mapper.toEntity(it)) }
}
