/*
 * Shared callback that ignores its Boolean and does nothing.
 */
package homescreen

object NoOpBooleanCallback : (Boolean) -> Unit {

    @Override
    override fun invoke(it: Boolean) = Unit
}
