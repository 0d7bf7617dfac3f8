/*
 * A card source specialized to vendor team entities.
 */
package vendor3

import cards.CardSource
import vendor.team.VendorTeamEntity

interface VendorDataSource: CardSource<VendorTeamEntity>
