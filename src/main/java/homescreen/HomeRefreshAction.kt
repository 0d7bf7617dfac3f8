/*
 * Wraps HomeFragment.refreshHome as a no-argument function, one refresh per invoke.
 */
package homescreen

class HomeRefreshAction(private val homeFragment: HomeFragment) : Function0<Unit> {
    override fun invoke() {
        homeFragment.refreshHome()
    }
}
