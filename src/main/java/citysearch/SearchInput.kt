package citysearch

class SearchInput(
    val countryId: Int?,
    val searchText: String?,
    val userId: String?
)
