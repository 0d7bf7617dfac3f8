/*
 * A no-argument callback that only calls get() on the stats card loader.
 */
package app.actions2

import stats.card.viewmodel.StatsCardLoader

class ClearAction(private val statsLoader: StatsCardLoader) : () -> Unit {
    override fun invoke() {
        statsLoader.get()
    }
}
