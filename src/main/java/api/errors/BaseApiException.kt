/*
 * Sealed Throwable root, letting a when over it cover every subclass exhaustively.
 */
package api.errors

sealed class BaseApiException: Throwable()
