package app.budget

import app.toolsapi.BudgetApi
import budgetcard.BudgetCardMapper
import budgetcard.CardModel
import net.wellavik.data.network.models.homescreen.BudgetData
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class BudgetRepositoryImpl(
    private val service: BudgetApi
) : BudgetRepository {

    override fun load(): Single<CardModel> {
        // The fetch is scheduled on the io scheduler before the response is mapped to a card model.
        return service.fetchBudget()
            .subscribeOn(Schedulers.io())
            .map(BudgetMapper)
    }

    private object BudgetMapper : (BudgetData) -> CardModel {
        override fun invoke(it: BudgetData): CardModel = BudgetCardMapper.map(it)
    }
}
