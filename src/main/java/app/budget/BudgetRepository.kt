package app.budget

import budgetmodel.CardModel
import cards.CardSource

/**
 * Budget cards are loaded through the shared CardSource load contract.
 */
interface BudgetRepository : CardSource<CardModel>
