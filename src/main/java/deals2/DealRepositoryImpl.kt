package deals2

import app.toolsapi.DealsApi
import up.a_2
import xo.s_2
import xo.t_2

class DealRepositoryImpl(
    private val dealsService: DealsApi
) : AnalyticsTracker {

    private val scheduler: s_2 by lazy { a_2.b() }

    /**
     * True only when the opt-out response has a null error; nothing else is checked.
     */
    override fun removeDeal(dealId: Int): t_2<Boolean> =
        dealsService.optOutDeal(dealId)
            .r(scheduler)
            .j { it.error == null }
}
