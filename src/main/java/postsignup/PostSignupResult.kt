/*
 * Holds the URL that parseResult reads from an OK reply.
 */
package postsignup

data class PostSignupResult(
    val itemUrl: String
)
