/*
 * Holds a contest's text and optional link; both may be null.
 */
package vendor.team

data class ContestVendorsEntity(
    val text: String?,
    val link: LinkContestEntity?
)
