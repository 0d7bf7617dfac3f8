/*
 * A no-argument callback that only calls get() on the dresses card view model.
 */
package app.actions2

import app.dresses2.DressesCardViewModel

class SyncAction(private val dressesCard: DressesCardViewModel) : () -> Unit {
    override fun invoke() {
        dressesCard.get()
    }
}
