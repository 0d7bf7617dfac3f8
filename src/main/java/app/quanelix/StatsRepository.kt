package app.quanelix

import app.toolsapi.StatsApi
import quanelix.NavCard
import quanelix.StatsMapper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Builds the stats card from the remote tools stats API; each read of stats starts a new request
 * chain.
 */
class StatsRepository(
    private val statsService: StatsApi
) : StatsSource {

    // Fetches on the io scheduler and maps the response to a card.
    override val stats: Single<NavCard>
        get() =
            statsService.fetchStats()
                .subscribeOn(Schedulers.io())
                .map(StatsMapper::toStatsEntity)

}
