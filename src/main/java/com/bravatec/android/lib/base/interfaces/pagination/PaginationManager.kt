package com.bravatec.android.lib.base.interfaces.pagination

interface PaginationManager {
    var hasMoreItems: Boolean
    var nextPage: Int

    val initPage: Int

    fun isFirstPage() = nextPage == initPage

    /**
     * Evaluate if there are more elements to be retrieved for next calls.
     * If [itemList] is not null or empty, this means, there are more elements and increase the
     * nextPage. Otherwise there are no more items.
     * @param itemList the last elements retrieved from the source
     */
    fun <T> increaseNextPage(itemList: List<T>?) {
        // A null or empty list ends pagination without changing nextPage. For example, with
        // initPage 1, one non-empty page moves nextPage to 2.
        if (!itemList.isNullOrEmpty()) {
            ++nextPage
        } else {
            hasMoreItems = false
        }
    }

    /**
     * Reset the pagination and make initPage as nextPage param
     */
    fun resetPagination() {
        // This makes isFirstPage true again.
        nextPage = initPage
        hasMoreItems = true
    }
}
