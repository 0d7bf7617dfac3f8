/*
 * A no-argument callback that only calls get() on the review app view model.
 */
package app.actions2

import app.reviewapp.ReviewAppCardViewModel

class CodeWebTracker(private val reviewApp: ReviewAppCardViewModel) : () -> Unit {
    override fun invoke() {
        reviewApp.get()
    }
}
