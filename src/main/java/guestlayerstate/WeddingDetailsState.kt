/*
 * Outcomes of the wedding details screen: a load carries the info, a save carries nothing.
 */
package guestlayerstate

import net.wellavik.launcher.presentation.homescreen.dialog.elnoria.model.WeddingDetailsInfo

sealed class WeddingDetailsState {
    class InfoLoaded(val info: WeddingDetailsInfo) : WeddingDetailsState()
    object InfoSaved : WeddingDetailsState()
}
