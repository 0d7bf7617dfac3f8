/*
 * Callback that shows only the fragment's loading overlay, leaving the tools as they are.
 */
package homescreen2

import kotlin.jvm.functions.Function1

class ShowLoadingOverlayListener(
    private val fragment: HomeScreenFragment
) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        this.fragment.showLoadingOverlay()
    }
}
