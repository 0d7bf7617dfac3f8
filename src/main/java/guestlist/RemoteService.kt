/*
 * Fetches the guest list through the API on the IO scheduler and maps the payload to a
 * GuestListCard.
 */
package guestlist

import app.toolsapi.GuestListApi
import guestlist.domain.GuestListCardUseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The guest list card from tools/main/guestList, mapped to GuestListCard.
 */
class RemoteService(private val api: GuestListApi) : GuestListCardUseCase {

    override fun getGuestListCard(): Single<GuestListCard> {
        // The map runs on the thread the fetch emits on.
        return api.fetchGuestList()
            .subscribeOn(Schedulers.io())
            .map { it.toEntity() }
    }
}
