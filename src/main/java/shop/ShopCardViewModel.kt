package shop

import app.state2.StatefulViewModel

/**
 * Shop card view model: get starts a load reported through state and events.
 */
interface ShopCardViewModel : StatefulViewModel<ShopEntity> {
    fun get()
}
