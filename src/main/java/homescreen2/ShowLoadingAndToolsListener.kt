/*
 * Callback that shows the fragment's loading overlay and then its tools, and ignores its Boolean.
 */
package homescreen2

import kotlin.jvm.functions.Function1

class ShowLoadingAndToolsListener(
    private val fragment: HomeScreenFragment
) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {

        this.fragment.showLoadingOverlay()
        this.fragment.showTools()
    }
}
