/*
 * Sealed result with two singleton cases, Ready and Empty, matched by identity.
 */
package app.result

sealed class Outcome {
    object Ready : Outcome()
    object Empty : Outcome()
}
