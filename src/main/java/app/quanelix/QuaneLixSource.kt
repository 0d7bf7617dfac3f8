package app.quanelix

import homecards.NavCard
import io.reactivex.rxjava3.core.Single

/**
 * Exposes the tools stats as a single NavCard stream for the home screen.
 */
interface QuaneLixSource {
    val stats: Single<NavCard>
}
