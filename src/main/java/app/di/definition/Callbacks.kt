/*
 * Wraps an optional close handler that receives a value of type T.
 */
package app.di.definition

internal data class Callbacks<T>(
    val onClose: ((value: T) -> Unit)? = null
)
