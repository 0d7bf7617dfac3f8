package deals2

import datasource.CardSource
import model.Deal
import xo.t_2

interface AnalyticsTracker : CardSource<Deal> {
    /**
     * Removes a single deal by id; SessionManager.removeDeals takes several.
     */
    fun removeDeal(dealId: Int): t_2<Boolean>
}
