/*
 * Review state hierarchy in which Idle is the only state declared.
 */
package app.review6

sealed class ReviewState {
    object Idle : ReviewState()
}
