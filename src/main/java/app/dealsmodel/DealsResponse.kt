package app.dealsmodel

/**
 * The deals on offer as GET tools/main/deals sends them: a title and subtitle over the deals.
 */
class DealsResponse(
    val title: String?,
    val subtitle: String?,
    val items: List<DealItem>?
) {
    class DealItem(
        val id: Int?,
        val title: String?,
        val description: String?,
        val imageUrl: String?,
        val link: String?
    )
}
