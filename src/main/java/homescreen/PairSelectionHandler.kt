/*
 * Clears the session, then shows a message reminder built from the pair held by the event given at
 * construction.
 */
package homescreen

import livedata.Event

class PairSelectionHandler(
    private val fragment: HomeFragment,
    private val event: Event<Pair<String, String>>
) : (Pair<String, String>) -> Unit {
    @Override
    override fun invoke(it: Pair<String, String>) {
        fragment.getSessionFromAccessor().clear()
        // The argument is unused, and both strings come from the event's content.
        val pair = this.event.getContent()
        fragment.viewModel.showMessageReminder(pair.first, pair.second)
    }
}
