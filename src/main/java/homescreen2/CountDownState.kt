/*
 * Closed set of phases a countdown reports: running, ending or expired.
 */
package homescreen2

sealed class CountDownState {
    object Expired : CountDownState()
    object Running : CountDownState()
    object Ending : CountDownState()
}
