package guestlist.domain

import guestlist.GuestListCard
import io.reactivex.rxjava3.core.Single

/**
 * Loads the home screen's guest list card.
 */
interface GuestListCardUseCase {
    fun getGuestListCard(): Single<GuestListCard>
}
