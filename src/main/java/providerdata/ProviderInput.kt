package providerdata

/**
 * What the filters screen asks the directory for: sector, group, town, region, province, geo zone
 * and whether it is a broad search.
 */
class ProviderInput(
    val countryId: String?,
    val categoryId: String?,
    val date: String?,
    val budgetId: String?,
    val guests: String?,
    val cityid: String?,
    val duplicates: Boolean
)
