/*
 * Contract for a stateful view model over ReviewEntity with a get() trigger.
 */
package app.reviewcard

import app.state2.StatefulViewModel
import review.ReviewEntity

interface ReviewCardViewModel : StatefulViewModel<ReviewEntity> {
    fun get()
}
