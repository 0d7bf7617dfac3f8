/*
 * Opens the filters only when select is true and the navigation controller's current index is 0.
 */
package homescreen

class PageChangeHandler(private val fragment: HomeFragment) : (Boolean) -> Unit {

    override fun invoke(select: Boolean) {
        if (select && fragment.getNavigationControllerFromAccessor().getCurrentIndex() == 0) {
            fragment.openFiltersFromAccessor()
        }
    }
}
