package com.bravatec.android.lib.base.interfaces.pagination

interface Pagination {

    val itemList: MutableList<PaginationItem>
    val onRunPagination: () -> Unit

    fun notifyItemInserted(position: Int)
    fun notifyItemRemoved(position: Int)

    /**
     * Call this method when onBindView is called for a particular position
     * Evaluates if this is the right item to run a new pagination call.
     * @param position index of the item to be bound
     * @param thresholdIndex pagination threshold to run a new call
     */
    fun runPagination(thresholdIndex: Int, position: Int) {
        // Fires only on an exact match, so binding any other position never starts a load.
        if (thresholdIndex == position) {
            onRunPagination()
        }
    }

    /**
     * Add a loading item to the list
     */
    fun insertLoading() {
        // The item is appended last, so the notified position is the new lastIndex.
        itemList.add(PaginationItem.Loading)
        notifyItemInserted(itemList.lastIndex)
    }

    /**
     * Add a retry item to the list
     */
    fun insertRetry() {
        itemList.add(PaginationItem.Retry)
        notifyItemInserted(itemList.lastIndex)
    }

    /**
     * Remove a loading item (if present)
     */
    fun removeLoading() {
        // Only the first match is removed, and nothing is notified when the item is absent.
        val index = itemList.indexOf(PaginationItem.Loading)
        if (index >= 0) {
            itemList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Remove a retry item (if present)
     */
    fun removeRetry() {
        val index = itemList.indexOf(PaginationItem.Retry)
        if (index >= 0) {
            itemList.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
