/*
 * Fetches the profile from the edit-profile service, subscribing on the io scheduler, and maps
 * each response to a ProfileEntity through the injected mapper.
 */
package app.profile.repository

import app.toolsapi.EditProfileApi
import homescreen.profile.mapper.ProfileMapper
import net.wellavik.domain.homescreen.profile.model.ProfileEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ProfileRepository(private val service: EditProfileApi, private val mapper: ProfileMapper) {
    fun fetchProfile(): Single<ProfileEntity> = service.fetchProfile()
        .subscribeOn(Schedulers.io())
        .map { mapper.toEntity(it) }
}
