/*
 * Callback that closes the fragment's navigation and then asks the view model to show a message
 * reminder built from two strings.
 */
package homescreen2

import kotlin.jvm.functions.Function1
import kotlin.Pair
import core.Event

class HandleSelectionListener(
    private val fragment: HomeScreenFragment,
    private val event: Event<Pair<String, String>>
) : Function1<Pair<String, String>, Unit> {

    override fun invoke(selection: Pair<String, String>) {
        val navigation = fragment.navigation
        navigation.close()
        // The two strings come from the event given at construction, not from the selection
        // argument.
        val pair: Pair<String, String> = this.event.getContent()
        val first: String = pair.first
        val second: String = pair.second
        fragment.viewModel.showMessageReminder(first, second)
    }
}
