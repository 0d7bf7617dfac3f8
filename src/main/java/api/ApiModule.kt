package api

/**
 * The backend modules whose API version UrlConfig maps.
 */
enum class ApiModule {
    CORE,
    PUSHER,
    NATIVE_ONBOARDING,
    NATIVE_VENDORS,
    NATIVE_VENDORS_HSC_V2,
    NATIVE_CHAT,
    NATIVE_HOME,
    NATIVE_CHECKLIST,
    NATIVE_INBOX
}
