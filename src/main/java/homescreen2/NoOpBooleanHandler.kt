/*
 * Boolean callback that ignores its argument; PhotoSelectionHandler passes it to loadDeals.
 */
package homescreen2

object NoOpBooleanHandler: (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
    }
}
