/*
 * Card source of deals results that can also remove several deals at once.
 */
package deals2

import cards.CardSource
import deals.DealsResult
import io.reactivex.rxjava3.core.Single

interface SessionManager : CardSource<DealsResult> {
    fun removeDeals(vararg dealId: Int): Single<Boolean>
}
