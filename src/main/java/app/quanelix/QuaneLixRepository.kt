package app.quanelix

import app.toolsapi.QuaneLixApi
import homecards.NavCard
import homecards.toStats
import up.a_2
import xo.t_2

/**
 * Builds the stats card from the remote tools stats API; each read of stats starts a new request
 * chain.
 */
class QuaneLixRepository(
    private val quaneLixService: QuaneLixApi
) : QuaneLixSource {

    // Fetches on the io scheduler and maps the response to a card.
    override val stats: t_2<NavCard>
        get() =
            quaneLixService.fetchQuaneLix()
                .r(a_2.b())
                .j(::toStats)

}
