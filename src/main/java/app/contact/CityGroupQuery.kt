package app.contact

/**
 * The city search as the directory's cities request reads it, copied field by field from
 * citysearch.SearchInput.
 */
class CityGroupQuery(
    val countryId: Int? = null,
    val searchText: String? = null,
    val userId: String? = null
) {
    fun getQuery(): Int? = countryId
    fun getCityIds(): String? = searchText
    fun getVendorSectorId(): String? = userId
}
