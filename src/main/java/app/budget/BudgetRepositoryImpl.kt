package app.budget

import app.toolsapi.BudgetApi
import budgetmodel.BudgetCardMapper
import budgetmodel.CardModel
import net.wellavik.data.network.models.homescreen.BudgetData
import up.a_2
import xo.t_2

class BudgetRepositoryImpl(
    private val service: BudgetApi
) : BudgetRepository {

    override fun load(): t_2<CardModel> {
        // The fetch is scheduled with a_2.b() before the response is mapped to a card model.
        return service.fetchBudget()
            .r(a_2.b())
            .j(BudgetMapper)
    }

    private object BudgetMapper : (BudgetData) -> CardModel {
        override fun invoke(it: BudgetData): CardModel = BudgetCardMapper.map(it)
    }
}
