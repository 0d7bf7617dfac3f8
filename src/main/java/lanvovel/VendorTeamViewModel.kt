/*
 * Stateful vendor team card model; get starts loading its entity.
 */
package lanvovel

import app.state2.StatefulViewModel
import vendor.team.VendorTeamEntity

interface VendorTeamViewModel : StatefulViewModel<VendorTeamEntity> {

    fun get()
}
