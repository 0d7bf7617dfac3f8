/*
 * Callback that hides the fragment's loading overlay and then its tools, in that order, and
 * ignores its Boolean.
 */
package homescreen2

import kotlin.jvm.functions.Function1

class HideLoadingOverlayListener(
    private val fragment: HomeScreenFragment
) : Function1<Boolean, Unit> {


    override fun invoke(value: Boolean) {

        this.fragment.hideLoadingOverlay()
        this.fragment.hideTools()
    }
}
