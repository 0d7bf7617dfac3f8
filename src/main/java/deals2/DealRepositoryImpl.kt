/*
 * Implements the tracker over the deals API: loading maps fetched deals into a result, and
 * removing a deal goes through the print call, both subscribed on the IO scheduler.
 */
package deals2

import app.toolsapi.DealsApi
import deals.DealsResult
import deals.toDealsResult
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class DealRepositoryImpl(
    private val dealsService: DealsApi
) : AnalyticsTracker {

    /**
     * Looked up on the first call to either method and reused afterwards.
     */
    private val scheduler: Scheduler by lazy { Schedulers.io() }

    /**
     * True only when the print response has a null error; nothing else is checked.
     */
    override fun removeDeal(dealId: Int): Single<Boolean> =
        dealsService.printDeal(dealId)
            .subscribeOn(scheduler)
            .map { it.error == null }

    override fun load(): Single<DealsResult> =
        dealsService.fetchDeals()
            .subscribeOn(scheduler)
            .map { it.toDealsResult() }
}
