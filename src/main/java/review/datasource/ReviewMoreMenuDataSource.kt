package review.datasource

/**
 * The review more menu's data source; no member is read yet.
 */
interface ReviewMoreMenuDataSource
