/*
 * Callback that forwards each CardState it receives to the fragment's onStateChanged.
 */
package homescreen2

import app.homescreen.CardState
import kotlin.jvm.functions.Function1

class RenderStateListener(

    private val fragment: HomeScreenFragment

) : Function1<CardState, Unit> {

    override fun invoke(state: CardState) {

        fragment.onStateChanged(state)
    }
}
