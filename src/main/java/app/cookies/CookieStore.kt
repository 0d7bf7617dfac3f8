/*
 * Contract for reading, writing and persisting the browser cookies that carry login state: setters
 * scope cookies to a domain, readers return single values or a summary string, and auth checks
 * decide login from the UC or tkww-access-token cookie.
 */
package app.cookies

import net.wellavik.core.core_domain_user.domain.entities.user.UserEntity
import net.wellavik.core.core_domain_user.managers.Cookies

interface CookieStore {

    fun setAuthCookies(url: String, domainName: String)
    fun getCookiesForDomain(domain: String): String
    fun flushCookies()
    fun fillUserFromCookies(cookies: String, currentUser: UserEntity)
    fun getCookieValue(url: String, key: String): String?
    fun setCookie(domain: String, cookieId: String, cookieValue: String)
    fun getUserId(url: String): String?
    fun getAuthStatus(urlString: String): AuthStatus
    fun syncCookies(url: String, domainName: String, cookies: Cookies)
    fun setGpAnonIdCookie(domain: String, gpAnonId: String, onCookieSet: (Boolean) -> Unit)
    fun isUserLoggedIn(url: String): Boolean

}
