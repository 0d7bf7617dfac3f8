package urls

/**
 * The more menu's rules for the web page bars: pages (by path) whose bars are hidden or locked,
 * and pages that open stacked on the bottom bar.
 */
object UrlRules {

    /** visibilityMode and lockMode take the bar names the bars manager uses: top, bottom, both, none. */
    data class UrlRule(val url: String, val visibilityMode: String, val lockMode: String)

    data class StackBottomUrl(val url: String)
}
