/*
 * Contract for a stateful CardModel view model; get() starts a load.
 */
package app.budget2

import app.state2.StatefulViewModel
import budgetcard.CardModel

interface BudgetCardViewModel : StatefulViewModel<CardModel> {

    fun get()
}
