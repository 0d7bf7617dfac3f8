package deals2

import cards.CardSource
import model.Deal
import io.reactivex.rxjava3.core.Single

interface SessionManager : CardSource<Deal> {
    /**
     * Accepts any number of deal ids, including none.
     */
    fun removeDeals(vararg dealId: Int): Single<Boolean>
}
