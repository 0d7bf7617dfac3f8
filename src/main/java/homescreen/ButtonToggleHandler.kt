/*
 * Sets the home view model's hasDataFlag to true, whatever Boolean arrives.
 */
package homescreen

class ButtonToggleHandler(private val fragment: HomeFragment) : (Boolean) -> Unit {

    override fun invoke(show: Boolean) {
        fragment.homeViewModel.hasDataFlag.value = true
    }
}
