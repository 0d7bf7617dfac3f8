/*
 * Paging input for vendor lookups, converted to ContactInfo by VendorDataSourceImpl; every field
 * is nullable.
 */
package app.vendor

class PageRequest(
    val page: Int?,
    val url: String?,
    val geoPreferencesId: String?
)
