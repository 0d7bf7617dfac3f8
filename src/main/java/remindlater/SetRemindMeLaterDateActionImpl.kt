/*
 * Passes the date unchanged to the review storage as the last prompt date.
 */
package remindlater

import app.review.domain.ReviewStorage

class SetRemindMeLaterDateActionImpl(
    private val reviewRepository: ReviewStorage
) : SetRemindMeLaterDateAction {
    override fun execute(date: Long) {
        reviewRepository.setLastPromptDate(date)
    }
}
