/*
 * A CardSource of ShopEntity under its own type, with no members of its own.
 */
package shop2

import shop.ShopEntity
import cards.CardSource

interface BudgetTracker : CardSource<ShopEntity>
