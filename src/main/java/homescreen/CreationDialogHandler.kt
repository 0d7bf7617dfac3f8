/*
 * Shows the what's-new layer as a dialog and logs a creation event, but only when the home
 * fragment is the current screen and the layer has content.
 */
package homescreen

import whatsnew.WhatsNewLayer
import app.whatsnew.WhatsNewDialog

class CreationDialogHandler(private val fragment: HomeFragment) : (WhatsNewLayer?) -> Unit {

    override fun invoke(layer: WhatsNewLayer?) {
        val navController = fragment.navigationController

        // Skipped entirely while another screen is current.
        if (navController.currentScreen == fragment) {
            // A null layer, carousel or item list counts as no items, and a null title as no
            // header.
            val hasContent = layer?.carousel?.items?.isEmpty() == false
            val validHeader = layer?.layerTitle?.isNotEmpty() == true

            // Only show the layer when it has items or a header title
            if (hasContent || validHeader) {
                // Closing the dialog is reported to CloseDialogHandler, and the dialog class's
                // simple name serves as the fragment tag.
                WhatsNewDialog.create(layer, CloseDialogHandler(fragment))
                    .show(fragment.childFragmentManager, WhatsNewDialog::class.java.simpleName)

                fragment.analyticsUtils.trackInWebView(
                    "ga_trackEventAll('Wedding Website', 'a-click', " +
                            "'d-mobile_app+s-home_layer+o-creation+native', 0, 1);"
                )
            }
        }
    }
}
