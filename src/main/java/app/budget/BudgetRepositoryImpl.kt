package app.budget

import app.toolsapi.BudgetApi
import budgetmodel.BudgetCardMapper
import budgetmodel.CardModel
import net.wellavik.data.network.models.homescreen.BudgetData
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class BudgetRepositoryImpl(
    private val service: BudgetApi
) : BudgetRepository {

    override fun load(): Single<CardModel> {
        // The fetch is scheduled with a_2.b() before the response is mapped to a card model.
        return service.fetchBudget()
            .subscribeOn(Schedulers.io())
            .map(BudgetMapper)
    }

    private object BudgetMapper : (BudgetData) -> CardModel {
        override fun invoke(it: BudgetData): CardModel = BudgetCardMapper.map(it)
    }
}
