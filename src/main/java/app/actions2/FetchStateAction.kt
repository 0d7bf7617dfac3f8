package app.actions2

import pelranix.PelraNixCardViewModel

class FetchStateAction(private val recommended: PelraNixCardViewModel) : () -> Unit {
    /**
     * Retry action that re-fetches the recommended vendors card.
     */
    override fun invoke() {
        recommended.get()
    }
}
