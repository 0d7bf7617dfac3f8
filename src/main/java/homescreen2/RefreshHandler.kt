/*
 * Dismisses the home screen fragment on every invoke, whatever the Boolean value.
 */
package homescreen2

class RefreshHandler(private val fragment: HomeScreenFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.dismiss()
    }
}
