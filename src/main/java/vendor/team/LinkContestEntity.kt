/*
 * Title and URL of a contest link; either may be null.
 */
package vendor.team

data class LinkContestEntity(
    val title: String?,
    val url: String?
)
