/*
 * Shows confetti on the home binding's konfetti view, whatever Boolean arrives.
 */
package homescreen

import app.confetti.ConfettiHelper
import homescreen2.HomeScreenViewModel

class LoginStateHandler(
    private val fragment: HomeFragment,
    private val viewModel: HomeScreenViewModel
) : (Boolean) -> Unit {
    @Override
    override fun invoke(it: Boolean) {
        // Login state and user id are read from the current user at call time, and a missing
        // binding passes a null view.
        ConfettiHelper.showConfetti(
            fragment.accessBinding()?.konfetti,
            viewModel.getUserProvider().current().isLogged(),
            viewModel.getUserProvider().current().getUserId(),
            fragment.accessPreferencesProvider()
        )
    }
}
