/*
 * States a card moves through; only Error carries data, and both fields are optional.
 */
package app.homescreen

sealed class CardState {
    object Idle : CardState()
    object Loading : CardState()
    object Loaded : CardState()
    class Error(val noInternet: Boolean? = null, val errorMessage: String? = null): CardState()
    object Empty : CardState()
}
