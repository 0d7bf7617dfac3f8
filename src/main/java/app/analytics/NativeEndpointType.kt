package app.analytics

/**
 * The native backend APIs whose failed calls are reported each under their own name.
 */
enum class NativeEndpointType {
    NATIVE_ONBOARDING,
    NATIVE_VENDORS,
    NATIVE_CHAT,
    NATIVE_HOME,
    NATIVE_CHECKLIST,
    NATIVE_INBOX
}
