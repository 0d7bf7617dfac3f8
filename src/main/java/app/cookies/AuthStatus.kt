/*
 * Immutable pair of login flags produced by CookieStoreImpl's authentication checks.
 */
package app.cookies

data class AuthStatus(val isLoggedFromCookies: Boolean, val isLoggedFromUser: Boolean)
