/*
 * A single no-argument action that is run for its side effects.
 */
package app.session4

interface SessionTask {
    fun invoke()
}
