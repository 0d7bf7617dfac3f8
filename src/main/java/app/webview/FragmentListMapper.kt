package app.webview

import app.navigation.WebScreenEntry

class FragmentListMapper {
    /**
     * Each entry must be a WebViewFragment; any other entry throws ClassCastException.
     */
    internal fun toWebFragments(input: List<WebScreenEntry>): List<WebViewFragment> =
        input.map {
            it as WebViewFragment
        }
}
