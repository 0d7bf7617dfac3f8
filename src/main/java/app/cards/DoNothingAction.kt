/*
 * One shared no-op for places that need a () -> Unit callback.
 */
package app.cards

internal object DoNothingAction : () -> Unit {
    override fun invoke() {
        // nothing
    }
}
