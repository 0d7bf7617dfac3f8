/*
 * Contract for handling encoded gallery actions and exposing extended vendor state.
 */
package gallery

import android.app.Activity
import app.vendor3.VendorInfo

interface GalleryBridge {

    val isExtended : Boolean
    fun handleAction(action: String?, dataEncoded: String?, activity: Activity)
    val extendedInfo: VendorInfo?
}
