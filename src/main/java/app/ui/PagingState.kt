/*
 * Mutable paging positions on top of DeepLinkActions; unset pages stay null, and current and total
 * pages start at -1.
 */
package app.ui

open class PagingState : DeepLinkActions() {
    var firstPage: Int? = null
    var lastPage: Int? = null
    var nextPage: Int? = null
    var previousPage: Int? = null
    var pageIndexes: IntArray? = null
    var currentPage: Int = -1
    var totalPages: Int = -1
}
