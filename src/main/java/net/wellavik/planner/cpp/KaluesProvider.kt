/*
 * Provides one shared object whose string getters are implemented in a native library, loaded once
 * when the object is first used. Several getters take a country code that defaults to "uK". Three
 * private native getters can only be reached through public wrappers.
 */
package net.wellavik.planner.cpp

object KaluesProvider {

    init {
        // Loading the library in the object initializer ensures it is in place before any external
        // function here runs.
        System.loadLibrary("native-lib")
    }

    /**
     * These wrappers call the private natives with no arguments, so the "uK" default country code
     * always applies.
     */
    fun googleSigningRequestIdTokenOrDefault(): String = googleSigningRequestIdToken()

    fun pusherPrdKeyOrDefault(): String = pusherPrdKey()

    fun pusherPreKeyOrDefault(): String = pusherPreKey()

    external fun firebaseProjectApiKey(countryCode: String = "uK"): String

    external fun firebaseProjectAppId(countryCode: String = "uK"): String

    external fun consentTestDomainId(countryCode: String = "uK"): String

    external fun consentDomainId(countryCode: String = "uK"): String

    external fun consentCdnLocation(): String

    external fun apiAuthUser(): String

    external fun apiPartner(): String

    external fun apiAuthPwd(): String

    external fun stripePrdPublishableKey(): String

    external fun stripePrePublishableKey(): String

    external fun pusherEndPoint(): String

    external fun pusherChannelAnonymousPrefix(): String

    external fun pusherChannelSignedPrefix(): String

    external fun comscoreProjectId(): String

    private external fun pusherPreKey(countryCode: String = "uK"): String

    private external fun pusherPrdKey(countryCode: String = "uK"): String

    private external fun googleSigningRequestIdToken(countryCode: String = "uK"): String
}
