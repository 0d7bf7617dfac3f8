/*
 * Marker items a paginated list appends for its loading and retry rows.
 */
package com.bravatec.android.lib.base.interfaces.pagination

interface PaginationItem {
    object Retry : PaginationItem
    object Loading : PaginationItem
}
