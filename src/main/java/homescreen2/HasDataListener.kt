/*
 * Callback that sets the cards view model's hasDataFlag to true on every call, whatever Boolean it
 * receives.
 */
package homescreen2

import kotlin.jvm.functions.Function1

class HasDataListener(

    private val fragment: HomeScreenFragment

) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {

        this.fragment.cardsViewModel.hasDataFlag.value = true
    }
}
