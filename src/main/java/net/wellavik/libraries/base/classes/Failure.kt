package net.wellavik.libraries.base.classes

/**
 * Failure operation
 */
data class Failure<out F>(val error: F): Result<Nothing, F>()
