package app.webview

import app.navigation.WebScreenEntry
import app.screens.WebFragment

class FragmentListMapper {
    /**
     * Each entry must be a WebFragment; any other entry throws ClassCastException.
     */
    internal fun toWebFragments(input: List<WebScreenEntry>): List<WebFragment> =
        input.map {
            it as WebFragment
        }
}
