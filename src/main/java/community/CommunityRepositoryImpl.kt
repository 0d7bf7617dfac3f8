/*
 * Fetches the community card from CommunityApi on the io scheduler and maps the response to a
 * CommunityEntity with toEntity.
 */
package community

import app.homescreen.entity.CommunityEntity
import app.homescreen.entity.toEntity
import app.homescreen.usecase.GetCommunityCardUseCase
import app.toolsapi.CommunityApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The community card from tools/main/community.
 */
class CommunityRepositoryImpl(private val api: CommunityApi) : GetCommunityCardUseCase {
    override fun getCommunityCard(): Single<CommunityEntity> = api.fetchCommunity()
        .subscribeOn(Schedulers.io())
        .map { it.toEntity() }
}
