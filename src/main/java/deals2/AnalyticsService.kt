package deals2

import app.toolsapi.DealsApi
import deals.DealsResult
import deals.toDealsResult
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single

class AnalyticsService(
    private val dealsService: DealsApi
) : SessionManager {

    /**
     * Created on first use, then shared by every call on this instance.
     */
    private val scheduler by lazy { Schedulers.io() }

    /**
     * All ids go out in one optInDeal call; true means the response carried no error.
     */
    override fun removeDeals(vararg dealId: Int): Single<Boolean> =
        dealsService.optInDeal(dealId.toList())
            .subscribeOn(scheduler)
            .map { it.error == null }

    override fun load(): Single<DealsResult> =
        dealsService.fetchDeals()
            .subscribeOn(scheduler)
            .map { it.toDealsResult() }
}
