/*
 * Single-call action with no arguments, invoked using function call syntax.
 */
package app.update3

interface UpdateAppAction {
    operator fun invoke()
}
