package app.profile.repository

import app.toolsapi.EditProfileApi
import homescreen.profile.mapper.CoverImageMapper
import net.wellavik.domain.homescreen.profile.model.ProfileCoverImageEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MultipartBody

class CoverImageRepository(
    private val service: EditProfileApi,
    private val mapper: CoverImageMapper,
) {
    /**
     * Uploads the cover file on the io scheduler and maps the response to a
     * ProfileCoverImageEntity; a response without the image fails the upload.
     */
    fun uploadCoverImage(file: MultipartBody.Part): Single<ProfileCoverImageEntity> =
        service.uploadCover(file).subscribeOn(Schedulers.io()).map { requireNotNull(mapper.toEntity(it)) }
}
