/*
 * Reacts to a loaded WhatsNewLayer by showing a WhatsNewDialog over the home screen and sending a
 * tracking call through analyticsUtils.
 */
package homescreen2

import app.whatsnew.WhatsNewDialog
import whatsnew.WhatsNewLayer

class CreationResultHandler(private val fragment: HomeScreenFragment) : (WhatsNewLayer?) -> Unit {
    override fun invoke(result: WhatsNewLayer?) {
        onCreationResult(result)
    }

    private fun onCreationResult(result: WhatsNewLayer?) {
        // Skips everything when the navigator's current screen is not this fragment, so no dialog
        // appears over another screen.
        if (fragment.screenNavigator.currentScreen != fragment) return
        // A null result means there is nothing to show.
        if (result == null) return
        val elements = result.carousel.items
        // Shown when there are items or, failing that, a non-empty header title
        if (elements.isNullOrEmpty() && result.layerTitle.isNullOrEmpty()) return
        // Closing the dialog is routed to WeddingCloseHandler; the dialog goes into the child
        // fragment manager, tagged with its class's simple name.
        WhatsNewDialog.create(result, WeddingCloseHandler(fragment))
            .show(fragment.childFragmentManager, WhatsNewDialog::class.java.simpleName)
        fragment.analyticsUtils.trackInWebView("ga_trackEventAll('Wedding Website', 'a-click', 'd-mobile_app+s-home_layer+o-creation+native', 0, 1);")
    }
}
