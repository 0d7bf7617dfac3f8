package urls

/**
 * Keeps the bar rules that the last more-menu load brought (none until then, and none again after
 * a failed load).
 */
class UrlRulesHolder : HideBarsUrlsProvider {

    private var hideBarsUrls: List<UrlRules.UrlRule> = listOf()
    private var stackBottomUrls: List<UrlRules.StackBottomUrl> = listOf()

    /** Called when the rules were dropped, so a holder of the old rules can reload them. */
    var onUrlsChanged: (() -> Unit)? = null

    override fun getHideBarsUrls(): List<UrlRules.UrlRule> = hideBarsUrls

    fun getStackBottomUrls(): List<UrlRules.StackBottomUrl> = stackBottomUrls

    fun setHideBarsUrls(urls: List<UrlRules.UrlRule>) {
        hideBarsUrls = urls
    }

    fun setStackBottomUrls(urls: List<UrlRules.StackBottomUrl>) {
        stackBottomUrls = urls
    }

    fun clearUrls() {
        hideBarsUrls = listOf()
        stackBottomUrls = listOf()
    }

    fun notifyUrlsChanged() {
        onUrlsChanged?.invoke()
    }
}
