/*
 * Callback that tells the fragment's view model to hide the deals dialog and ignores its Boolean
 * argument.
 */
package homescreen2

import kotlin.jvm.functions.Function1

class HideDealsListener(

    private val fragment: HomeScreenFragment

) : Function1<Boolean, Unit> {


    override fun invoke(value: Boolean) {

        this.fragment.viewModel.hideDealsDialog()
    }
}
