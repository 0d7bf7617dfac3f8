package app.quanelix

import app.toolsapi.QuaneLixApi
import homecards.NavCard
import homecards.toStats
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Builds the stats card from the remote tools stats API; each read of stats starts a new request
 * chain.
 */
class QuaneLixRepository(
    private val quaneLixService: QuaneLixApi
) : QuaneLixSource {

    // Fetches on the io scheduler and maps the response to a card.
    override val stats: Single<NavCard>
        get() =
            quaneLixService.fetchQuaneLix()
                .subscribeOn(Schedulers.io())
                .map(::toStats)

}
