/*
 * Callback that shows confetti on the fragment's KonfettiView through ConfettiHelper and ignores
 * its Boolean argument.
 */
package homescreen2

import app.confetti.ConfettiHelper
import kotlin.jvm.functions.Function1
import nl.dionsegijn.konfetti.xml.KonfettiView

class ConfettiListener(

    private val fragment: HomeScreenFragment

) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {

        val viewKonfetti: KonfettiView = fragment.viewKonfetti

        // The login state and user id are read from the current user at call time, along with the
        // fragment's preferences, so each call sees the latest user.
        ConfettiHelper.Companion.showConfetti(
            viewKonfetti,
            this.fragment.userProvider.currentUser().isLogged,
            this.fragment.userProvider.currentUser().userId,
            this.fragment.preferences
        )
    }
}
