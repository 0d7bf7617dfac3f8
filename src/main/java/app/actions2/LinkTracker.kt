/*
 * Opens the filter state's url in a web view when both the state and its url are non-null.
 */
package app.actions2

import app.filters.FilterState

class LinkTracker(
    private val filterState: FilterState?,
    private val adapter: HomeScreenAdapter
) : () -> Unit {
    override fun invoke() {
        filterState?.url?.let { adapter.openWebView(it) }
    }
}
