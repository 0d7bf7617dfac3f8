/*
 * Ignores its Boolean and posts a fresh Event(true) to the shared view model's hideDealsDialog.
 */
package homescreen2

import livedata.Event

class SecondActionHandler(private val fragment: HomeScreenFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.sharedViewModel.hideDealsDialog.value = Event(true)
    }
}
