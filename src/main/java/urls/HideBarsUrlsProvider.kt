package urls

/**
 * Reads the more menu's bar rules for the web pages.
 */
interface HideBarsUrlsProvider {
    fun getHideBarsUrls(): List<UrlRules.UrlRule>
}
