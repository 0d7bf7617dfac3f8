/*
 * Sealed set of sign-in providers, each tagged with a string value. Both Google variants share
 * "google" and differ only in account filtering.
 */
package auth.login.model

sealed class AuthProvider(val value: String) {
    object EmptyProvider : AuthProvider("")
    sealed class GoogleProvider : AuthProvider("google") {
        object GoogleDefault : GoogleProvider()
        class GoogleFiltered(val filterByAuthorizedAccounts: Boolean) : GoogleProvider()
    }

    object FacebookProvider : AuthProvider("facebook")
}
