/*
 * Declares a stateful loader for the stats navigation card, whose loading is started by calling
 * get.
 */
package stats.card.viewmodel

import app.state2.StatefulViewModel
import quanelix.NavCard

interface StatsCardLoader : StatefulViewModel<NavCard> {
  fun get()
}
