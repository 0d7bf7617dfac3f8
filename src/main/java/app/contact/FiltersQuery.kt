package app.contact

/**
 * The filters request, copied field by field from providerdata.ProviderInput; each getter gives
 * the directory/filters parameter in the order the request takes them.
 */
class FiltersQuery(
    val countryId: String? = null,
    val categoryId: String? = null,
    val date: String? = null,
    val budgetId: String? = null,
    val guests: String? = null,
    val cityid: String? = null,
    val duplicates: Boolean = false
) {
    fun getQuery(): String? = countryId
    fun getCityIds(): String? = categoryId
    fun getStyles(): String? = date
    fun getVendorId(): String? = budgetId
    fun getVendorSectorId(): String? = guests
    fun getVendorSubSectorId(): String? = cityid
    fun isPromotionCategory(): Boolean = duplicates
}
