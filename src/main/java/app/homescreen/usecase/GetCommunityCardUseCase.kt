package app.homescreen.usecase

import app.homescreen.entity.CommunityEntity
import io.reactivex.rxjava3.core.Single

/**
 * Loads the community card: the couple's community profile, its latest posts and the post actions.
 */
interface GetCommunityCardUseCase {
    fun getCommunityCard(): Single<CommunityEntity>
}
