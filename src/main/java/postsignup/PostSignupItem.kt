/*
 * One entry with optional text, URL, image value and click tracking; every field defaults to null.
 */
package postsignup

data class PostSignupItem(
    val title: String? = null,
    val subtitle: String? = null,
    val url: String? = null,
    val image: Int? = null,
    val clickTracking: PostSignupLayer.GaTracking? = null
)
