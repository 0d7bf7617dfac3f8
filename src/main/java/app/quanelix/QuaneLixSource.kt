package app.quanelix

import homecards.NavCard
import xo.t_2

/**
 * Exposes the tools stats as a single NavCard stream for the home screen.
 */
interface QuaneLixSource {
    val stats: t_2<NavCard>
}
