package deals2

import app.toolsapi.DealsApi
import model.Deal
import model.toDeal
import up.a_2
import xo.t_2

class AnalyticsService(
    private val dealsService: DealsApi
) : SessionManager {

    /**
     * Created on first use, then shared by every call on this instance.
     */
    private val scheduler by lazy { a_2.b() }

    /**
     * All ids go out in one optOutDeals call; true means the response carried no error.
     */
    override fun removeDeals(vararg dealId: Int): t_2<Boolean> =
        dealsService.optOutDeals(dealId.toList())
            .r(scheduler)
            .j { it.error == null }

    override fun getDeals(): t_2<Deal> =
        dealsService.fetchDeals()
            .r(scheduler)
            .j { it.toDeal() }
}
