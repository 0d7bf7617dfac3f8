/*
 * Card source of deals results that can also remove one deal by id.
 */
package deals2

import cards.CardSource
import deals.DealsResult
import io.reactivex.rxjava3.core.Single

interface AnalyticsTracker : CardSource<DealsResult> {
    fun removeDeal(dealId: Int): Single<Boolean>
}
