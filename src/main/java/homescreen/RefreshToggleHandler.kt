/*
 * Boolean callback that ignores its argument and calls fragment.openGuestMenu.
 */
package homescreen

public class RefreshToggleHandler(
    private val fragment: HomeFragment,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.openGuestMenu()
    }
}
