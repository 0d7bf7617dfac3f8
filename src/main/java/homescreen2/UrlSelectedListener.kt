/*
 * Callback that posts the selected url together with the current index as an Event, but only while
 * the cards view model is not ready.
 */
package homescreen2

import kotlin.Pair
import kotlin.jvm.functions.Function1
import core.Event

class UrlSelectedListener(

    private val fragment: HomeScreenFragment

) : Function1<String, Unit> {

    override fun invoke(url: String) {

        // Only an explicit false passes this check; a null value skips the post, just as true
        // does.
        if (this.fragment.cardsViewModel.readyFlag.value == false) {

            // A missing index becomes 0, so url "a" with no index sends Pair("a", 0).
            val currentIndex: Int = this.fragment.cardsViewModel.indexValue.value ?: 0
            this.fragment.cardsViewModel.keyCountEvent.value = Event(Pair(url, currentIndex))
        }
    }
}
