/*
 * Ignores its Boolean and posts a fresh Event(true) to the shared view model's showDealsDialog.
 */
package homescreen2

import livedata.Event

class FirstActionHandler(private val fragment: HomeScreenFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.sharedViewModel.showDealsDialog.value = Event(true)
    }
}
