/*
 * Holds optional contact fields; the vendor accessors return page, url and geoPreferencesId
 * respectively.
 */
package app.contact

class ContactInfo(
    var index: Int? = null,
    var label: String? = null,
    var url: String? = null,
    var page: Int? = null,
    var geoPreferencesId: String? = null
) {
    fun getVendorId(): Int? = page
    fun vendorName(): String? = url
    fun vendorImageUrl(): String? = geoPreferencesId
}
