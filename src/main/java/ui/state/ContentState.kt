/*
 * Sealed set of singleton content-loading states, so a when expression can cover every case
 * without an else branch.
 */
package ui.state

sealed class ContentState {

    object Loading : ContentState()
    object Refreshing : ContentState()
    object Paused : ContentState()
    object Success2 : ContentState()
    object Partial : ContentState()
    object Stale : ContentState()
    object Cached : ContentState()
    object Failed : ContentState()
}
