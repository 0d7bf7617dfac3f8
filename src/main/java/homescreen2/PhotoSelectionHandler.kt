/*
 * Spreads the given Ints into loadDeals as varargs with NoOpBooleanHandler, so the Boolean result
 * is ignored; an empty list passes no ids.
 */
package homescreen2

class PhotoSelectionHandler(private val fragment: HomeScreenFragment) : (List<Int>) -> Unit {
    override fun invoke(it: List<Int>) {
        onPhotosSelected(it)
    }

    private fun onPhotosSelected(it: List<Int>) {
        fragment.viewModel.loadDeals(*it.toIntArray(), callback = NoOpBooleanHandler)
    }
}
