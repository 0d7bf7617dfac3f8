/*
 * Reads and writes session cookies through Android's WebView CookieManager, parsing the
 * "name=value; name=value" strings it returns by splitting on ";" and then "=". Login is judged
 * from the UC cookie first and the tkww-access-token cookie second, and each found cookie is
 * compared with the current user from UserProvider. buildCookieSummary rebuilds a fixed-order
 * cookie string with defaults for absent names, and getCookiesForDomain returns it only when
 * hasValidAuthCookies finds a real auth value. Writes go through setCookie, and flushCookies
 * pushes them to persistent storage.
 */
package app.cookies

import android.text.TextUtils
import android.webkit.CookieManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import net.wellavik.core.core_domain_user.domain.entities.user.UserEntity
import net.wellavik.core.core_domain_user.managers.Cookies
import app.logging.AppLogger
import session.UserProvider

class CookieStoreImpl(
    private val cookieManager: CookieManager,
    private val userProvider: UserProvider
) : CookieStore {

    private val LOG_TAG = "COOKIES_MANAGER"

    private companion object {}

    /**
     * Returns "" unless UC or tkww-access-token holds a real value; e.g. raw "UC=abc" yields
     * "UC=abc;tkww-access-token=null;...;GUID=null".
     */
    override fun getCookiesForDomain(domain: String) = buildCookieSummary(domain).let {
        if (!hasValidAuthCookies(it)) "" else it
    }

    override fun flushCookies() {
        AppLogger.tag(LOG_TAG).log("Cookie Flush")
        cookieManager.flush()
    }

    /**
     * Writes each auth cookie with an empty value, scoped to the parent domain through the leading
     * dot, e.g. "UC=; domain=.example.com".
     */
    override fun setAuthCookies(url: String, domainName: String) {
        val prefix = "; "
        val cookieValue = "domain=.$domainName"
        cookieManager.run {
            setCookie(url, "UC=$prefix$cookieValue")
            setCookie(url, "tkww-access-token=$prefix$cookieValue")
            setCookie(url, "tkww-refresh-token=$prefix$cookieValue")
            setCookie(url, "USER_ID=$prefix$cookieValue")
            setCookie(url, "USER_TIPO=$prefix$cookieValue")
            setCookie(url, "PHPSESSID=$prefix$cookieValue")
        }
    }

    /**
     * Mutates currentUser in place; pieces without "=" and names not listed are ignored, so those
     * user fields keep their previous values.
     */
    override fun fillUserFromCookies(cookies: String, currentUser: UserEntity) {
        cookies.split(";").forEach { cookie ->
            cookie.trim().split("=").let {
                if (it.size > 1) {
                    when (it[0]) {
                        "tkww-access-token" -> currentUser.tkwwAccessToken = it[1]
                        "tkww-refresh-token" -> currentUser.tkwwRefreshToken = it[1]
                        "UC" -> currentUser.uc = it[1]
                        "GUID" -> currentUser.guid = it[1]
                        "PHPSESSID" -> currentUser.phpSessionId = it[1]
                        "USER_ID" -> currentUser.userId = it[1]
                        "USER_TIPO" -> currentUser.userType = it[1]
                    }
                }
            }
        }
    }

    /**
     * The return inside forEach exits the whole function with the first match; if no piece
     * matches, or the manager has no cookies, let discards the Unit and yields null.
     */
    override fun getCookieValue(url: String, key: String): String? =
        cookieManager.getCookie(url)?.split(";")?.forEach { cookie ->
            cookie.trim().split("=").let {
                if (it.size > 1)
                    if (it[0] == key) return it[1]
            }
        }.let { null }

    override fun setCookie(domain: String, cookieId: String, cookieValue: String) {
        // The URL passed to the manager has a leading dot, while the cookie's domain attribute
        // does not.
        val cookie = "$cookieId=$cookieValue;domain=$domain"
        cookieManager.setCookie(".$domain", cookie)
    }

    override fun getUserId(url: String): String? {
        // Returns null if the manager has no cookies for this URL.
        return cookieManager.getCookie(url)?.split(";")?.forEach { element ->
            element.trim().split("=").let {
                if (it.size > 1)
                    if (it[0] == "USER_ID") return it[1]
            }
        }.let { null }
    }

    /**
     * UC wins: if the UC check reports either flag, its result is returned and the access-token
     * result only matters when UC is absent or empty.
     */
    override fun getAuthStatus(urlString: String): AuthStatus {
        AppLogger.tag(LOG_TAG).log("manageIsLogged for $urlString")

        val authStatusUc = getAuthStatusForCookie(urlString, "UC")
        val authStatusCognito = getAuthStatusForCookie(urlString, "tkww-access-token")

        AppLogger.tag(LOG_TAG).log("AuthStatusUC: $authStatusUc, AuthStatusCognito: $authStatusCognito")

        // Check login status based on cookies or user data
        return when {
            authStatusUc.isLoggedFromCookies || authStatusUc.isLoggedFromUser -> authStatusUc
            authStatusCognito.isLoggedFromCookies || authStatusCognito.isLoggedFromUser -> authStatusCognito
            else -> AuthStatus(false, false)
        }
    }

    /**
     * Only uc and both tokens are skipped when null; USER_ID, USER_TIPO and PHPSESSID are always
     * written with their values interpolated as they are.
     */
    override fun syncCookies(url: String, domainName: String, cookies: Cookies) {
        val prefix = "; "
        val cookieValue = "domain=.$domainName"
        cookieManager.run {
            cookies.uc?.let { setCookie(url, "UC=$it$prefix$cookieValue") }
            cookies.tkwwAccessToken?.let { setCookie(url, "tkww-access-token=$it$prefix$cookieValue") }
            cookies.tkwwRefreshToken?.let { setCookie(url, "tkww-refresh-token=$it$prefix$cookieValue") }
            setCookie(url, "USER_ID=${cookies.userId}$prefix$cookieValue")
            setCookie(url, "USER_TIPO=${cookies.userType}$prefix$cookieValue")
            setCookie(url, "PHPSESSID=${cookies.phpSessionId}$prefix$cookieValue")
        }
    }

    override fun setGpAnonIdCookie(domain: String, gpAnonId: String, onCookieSet: (Boolean) -> Unit) {
        // Expiry is five years from now; the date is formatted in GMT with English month names,
        // e.g. "3-Mar-2030 14:00:00 GMT".
        val fiveYearsCalendar = Calendar.getInstance().apply {
            add(Calendar.YEAR, 5)
        }
        val dateFormat = SimpleDateFormat("d-MMM-yyyy HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }
        val cookieExpiryDate = "${dateFormat.format(fiveYearsCalendar.time)} GMT"
        // The manager stores the cookie asynchronously and the callback forwards whether it was
        // set.
        cookieManager.setCookie(
            "https://.$domain", "gp_anon_id=$gpAnonId;domain=.$domain;expires=$cookieExpiryDate;SameSite=Lax"
        ) { isSet -> onCookieSet(isSet) }
    }

    /**
     * Unlike getAuthStatus, this consults only the cookies and not the stored user.
     */
    override fun isUserLoggedIn(url: String) = hasCookie(url, "UC") || hasCookie(url, "tkww-access-token")

    /**
     * A piece without "=" maps its name to itself, and when a name repeats, the later piece
     * replaces the earlier one.
     */
    private fun String.convertCookiesToMap() = split(";")
        .map { it.trim().split("=") }
        .associate { it.first() to it.last() }

    /**
     * Absent names keep the defaults, which are the text "null" or "0" for USER_ID, so the result
     * always lists all seven names in the same order.
     */
    private fun buildCookieSummary(domain: String): String {
        var phpSessionId = "null"
        var userTipo = "null"
        var tkwwAccessToken = "null"
        var uc = "null"
        var guid = "null"
        var userId = "0"
        var tkwwRefreshToken = "null"

        getRawCookies(domain)?.let { cookie ->
            if (!TextUtils.isEmpty(cookie)) {
                cookie.split(";").forEach { element ->
                    element.trim().split("=").let {
                        if (it.size > 1) {
                            when (it[0]) {
                                "PHPSESSID" -> phpSessionId = it[1]
                                "USER_TIPO" -> userTipo = it[1]
                                "tkww-access-token" -> tkwwAccessToken = it[1]
                                "UC" -> uc = it[1]
                                "GUID" -> guid = it[1]
                                "USER_ID" -> userId = it[1]
                                "tkww-refresh-token" -> tkwwRefreshToken = it[1]
                            }
                        }
                    }
                }
            }
        }
        return "UC=$uc;" +
                "tkww-access-token=$tkwwAccessToken;" +
                "tkww-refresh-token=$tkwwRefreshToken;" +
                "USER_ID=$userId;" +
                "USER_TIPO=$userTipo;" +
                "PHPSESSID=$phpSessionId;" +
                "GUID=$guid"
    }

    private fun getRawCookies(domain: String) = cookieManager.getCookie(domain)

    /**
     * True only when the cookie exists with a non-empty value.
     */
    private fun hasCookie(domain: String, cookieId: String) = !getCookieValue(domain, cookieId).isNullOrEmpty()

    /**
     * @param cookieName The name of the cookie, either the access token or UC.
     * @param cookie The value of that cookie.
     * @return `true` if the user is not logged or if the user's stored value for that cookie
     *         is present and different from the cookie value. Otherwise, `false`.
     */
    private fun isCookieOutdated(
        cookieName: String,
        cookie: String
    ): Boolean {
        val user = userProvider.getUser()
        // Only the name tkww-access-token compares the access token; any other name compares
        // against uc. A logged-in user whose stored value is null is never outdated.
        return if (cookieName == "tkww-access-token") {
            !user.isLogged || (user.tkwwAccessToken != null && user.tkwwAccessToken != cookie)
        } else {
            !user.isLogged || (user.uc != null && user.uc != cookie)
        }
    }


    private fun hasValidAuthCookies(cookies: String): Boolean {
        // Any exception while parsing is printed and treated as having no valid auth cookie.
        return runCatching {
            val map = cookies.convertCookiesToMap()
            val uc = map["UC"]
            val tkwwAccessToken = map["tkww-access-token"]
            // The text "null" counts as missing because buildCookieSummary writes it for absent
            // cookies.
            if ((uc.isNullOrEmpty() || uc == "null") && (tkwwAccessToken.isNullOrEmpty() || tkwwAccessToken == "null")) {
                false
            } else {
                true
            }
        }.getOrElse {
            it.printStackTrace()
            false
        }


    }

    /**
     * @param urlString The URL of the page.
     * @return An AuthStatus object containing the login status based on cookies and user data.
     */
    private fun getAuthStatusForCookie(urlString: String, cookieName: String): AuthStatus {
        cookieManager.getCookie(urlString)?.let { cookie ->
            val cookieMap = cookie.convertCookiesToMap()
            val cookieValue = cookieMap[cookieName]
            return if (cookieValue.isNullOrEmpty()) {
                AuthStatus(false, false)
            } else {
                // The second flag carries isCookieOutdated's result, so it is true when the user
                // is logged out or holds a different value than the cookie.
                AuthStatus(true, isCookieOutdated(cookieName, cookieValue))
            }
        }
        // Reached only when the manager returns no cookie string for the URL.
        return AuthStatus(false, false)
    }

}
