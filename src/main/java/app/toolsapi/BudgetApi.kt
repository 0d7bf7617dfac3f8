package app.toolsapi

import net.wellavik.data.network.models.homescreen.BudgetData
import xo.t_2

interface BudgetApi {

    /**
     * GET request for the budget card data.
     */
    @sv0.f_2("tools/main/budget")
    fun fetchBudget(): t_2<BudgetData>
}
