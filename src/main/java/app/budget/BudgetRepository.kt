/*
 * Declares the budget card source, whose load yields one CardModel.
 */
package app.budget

import budgetcard.CardModel
import cards.CardSource

interface BudgetRepository : CardSource<CardModel>
