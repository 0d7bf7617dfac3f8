/*
 * Sealed set of screen states: loading, waiting with an optional value, typed content, one error,
 * or a list of errors.
 */
package net.wellavik.libraries.base.classes

sealed class ViewState {
    object Loading : ViewState()
    data class Waiting(val value: Any? = null) : ViewState()

    data class Content<T : Any>(val value: T) : ViewState()
    data class Error<T : Throwable>(val error: T) : ViewState()
    data class MultipleErrors<T : java.util.ArrayList<out Throwable>>(val errors: T) : ViewState()
}
