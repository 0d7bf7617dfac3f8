/*
 * Hides the deals dialog, whatever the Boolean argument is.
 */
package homescreen

class ConfirmHandler(private val fragment: HomeFragment) : (Boolean) -> Unit {

    override fun invoke(confirm: Boolean) {
        fragment.viewModel.hideDealsDialog()
    }
}
