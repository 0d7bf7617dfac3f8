/*
 * Contract for a stateful view model whose get call loads one DressCard.
 */
package app.dresses2

import app.state2.StatefulViewModel
import app.dressesmodel.DressCard

interface DressesCardViewModel : StatefulViewModel<DressCard> {

    fun get()

}
