/*
 * Review sending state, whose only case is idle.
 */
package app.review.state

sealed class ReviewSendState {
    object ReviewSendIdle : ReviewSendState()
}
