/*
 * Declares a card view model whose get call starts loading a card.
 */
package reward.card

import card.CardModel
import app.state2.StatefulViewModel

interface RewardCardViewModel : StatefulViewModel<CardModel> {
    fun get()
}
