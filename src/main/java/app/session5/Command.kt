/*
 * Single-method contract for an action run through invoke with no arguments.
 */
package app.session5

interface Command {
    fun invoke()
}
