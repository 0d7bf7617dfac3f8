package auth.gateway

/**
 * How the user signs in; type is the provider value the auth API takes.
 */
enum class AuthType(val type: String) {
    EMAIL(""),
    FACEBOOK("facebook"),
    GOOGLE("google")
}
