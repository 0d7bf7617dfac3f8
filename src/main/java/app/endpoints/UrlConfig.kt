package app.endpoints

import android.net.Uri
import api.ApiModule

interface UrlConfig {
    val domain: String

    /**
     * Scheme of every URL built here; a local stand-in backend is reached over plain http.
     */
    val scheme: String
        get() = "https"
    fun appScheme(): String
    fun webHost(): String
    fun mobileHost(): String
    fun apiHost(): String
    fun bpApiHost(): String

    /**
     * A null domain is never own; a host matches the domain itself or any subdomain of it, on a dot boundary.
     * A host carries no port, so a domain set with one (a server on this machine) is compared without it.
     */
    fun isOwnDomain(domain: String?) = this.domain.substringBefore(':').let { own ->
        domain != null && (domain == own || domain.endsWith(if (own.startsWith('.')) own else ".$own"))
    }

    fun userUrl() = "${bpApiUrl()}/user"
    fun toolsUrl() = "${bpApiUrl()}/tools"
    fun coreUrl() = "${bpApiUrl()}/core"

    fun appUsersUrl() = "$scheme://${apiHost()}/app_users"

    fun resolveShortUrl(shortUrl: String): Uri

    fun webUrl() = "$scheme://${webHost()}"

    fun mobileUrl() = "$scheme://${mobileHost()}"

    fun bpApiUrl(): String {
        return "$scheme://${bpApiHost()}"
    }

    fun loginUrl(): String {
        val user: String = "${webUrl()}/users-login.php"
        val appResult: String = "${webUrl()}/app-loginresult.php"

        // The login result page is appended unencoded as the r query parameter.
        return "$user?r=$appResult"
    }

    fun signupUrl(): String {
        val user: String = "${webUrl()}/users-signup.php"
        val appResult: String = "${webUrl()}/app-loginresult.php"

        return "$user?r=$appResult"
    }

    /**
     * These values are version strings, not full URLs; an unmapped module yields an empty string.
     */
    fun pusherUrl(): String = getApiVersions()[ApiModule.PUSHER] ?: ""

    fun homeUrl(): String = getApiVersions()[ApiModule.NATIVE_HOME] ?: ""

    fun onboardingUrl(): String = getApiVersions()[ApiModule.NATIVE_ONBOARDING] ?: ""

    /**
     * The flag picks the v9 vendor version over v8.
     */
    fun vendorsUrl(isHSCv2Enabled: Boolean) = if (isHSCv2Enabled) {
        getApiVersions()[ApiModule.NATIVE_VENDORS_HSC_V2] ?: ""
    } else {
        getApiVersions()[ApiModule.NATIVE_VENDORS] ?: ""
    }

    fun vendorsHscUrl() = getApiVersions()[ApiModule.NATIVE_VENDORS_HSC_V2] ?: ""

    fun chatUrl() = getApiVersions()[ApiModule.NATIVE_CHAT] ?: ""

    /**
     * Builds a fresh map on every call, so callers never share or mutate one instance.
     */
    fun getApiVersions() = hashMapOf(
            ApiModule.CORE to "2.5",
            ApiModule.PUSHER to "2.5",
            ApiModule.NATIVE_ONBOARDING to "2.5",
            ApiModule.NATIVE_VENDORS to "v8",
            ApiModule.NATIVE_VENDORS_HSC_V2 to "v9",
            ApiModule.NATIVE_CHAT to "v3",
            ApiModule.NATIVE_HOME to "v8",
            ApiModule.NATIVE_CHECKLIST to "v1",
            ApiModule.NATIVE_INBOX to "v1"
    )

    fun checklistUrl(): String {
        return getApiVersions()[ApiModule.NATIVE_CHECKLIST] ?: ""
    }

    fun inboxUrl(): String {
        return getApiVersions()[ApiModule.NATIVE_INBOX] ?: ""
    }

    fun getWebSubdomain(): String
}
