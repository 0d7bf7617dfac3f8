/*
 * Contract for a parameterless update action, invoked with call syntax.
 */
package app.updates

interface UpdateAction {
    operator fun invoke()
}
