package net.wellavik.libraries.base.classes

/**
 * Success operation
 */
data class Success<out S>(val value: S) : Result<S, Nothing>()
