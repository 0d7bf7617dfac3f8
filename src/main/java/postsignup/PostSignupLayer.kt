/*
 * Models a post-signup layer: its texts, its close tracking and its list of items, each of which
 * may have click tracking. GaTracking builds a ga_trackEventAll script string from a category, an
 * action and a label.
 */
package postsignup

data class PostSignupLayer(
    val title: String?,
    val subtitle: String?,
    val action: String?,
    val closeTracking: GaTracking?,
    val items: List<LayerItem>?
) {

    data class GaTracking(
        val category: String? = null,
        val action: String? = null,
        val label: String? = null
    ) {
        // Analytics script call, built only when category, action and label are all set
        fun buildScript(): String? {
            // A null or empty value in any of the three gives null; for example, label "" gives no
            // script.
            if (category.isNullOrEmpty() || action.isNullOrEmpty() || label.isNullOrEmpty()) {
                return null
            }
            return """ga_trackEventAll('$category', '$action', '$label', 0, 1);"""
        }
    }

    /**
     * Has the same fields and defaults as PostSignupItem.
     */
    data class LayerItem(
        val title: String? = null,
        val subtitle: String? = null,
        val url: String? = null,
        val image: Int? = null,
        val clickTracking: GaTracking? = null
    )
}
