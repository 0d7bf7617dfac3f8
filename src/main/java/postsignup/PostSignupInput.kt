/*
 * Pairs the retina flag and the config that createIntent puts into the Intent.
 */
package postsignup

data class PostSignupInput(
    val isRetina: Boolean,
    val postSignupConfig: PostSignupConfig
)
