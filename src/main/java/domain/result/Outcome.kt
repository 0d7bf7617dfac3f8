/*
 * Closed set of non-result states: loading in progress, or idle.
 */
package domain.result

sealed class Outcome {
    object Loading : Outcome()
    object Idle : Outcome()
}
