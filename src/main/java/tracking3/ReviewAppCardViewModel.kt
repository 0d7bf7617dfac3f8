/*
 * Declares a view model holding ReviewItem state with one get operation.
 */
package tracking3

import app.state2.StatefulViewModel
import reviewapp.ReviewItem

interface ReviewAppCardViewModel : StatefulViewModel<ReviewItem> {

    fun get()
}
