/*
 * Shows the profile menu, ignoring the isRefreshing value it receives.
 */
package homescreen

class RefreshHandler(private val fragment: HomeFragment) : (Boolean) -> Unit {

    override fun invoke(isRefreshing: Boolean) {
        fragment.showProfileMenuFromAccessor()
    }
}
