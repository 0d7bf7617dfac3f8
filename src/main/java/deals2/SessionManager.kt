package deals2

import datasource.CardSource
import model.Deal
import xo.t_2

interface SessionManager : CardSource<Deal> {
    /**
     * Accepts any number of deal ids, including none.
     */
    fun removeDeals(vararg dealId: Int): t_2<Boolean>
}
