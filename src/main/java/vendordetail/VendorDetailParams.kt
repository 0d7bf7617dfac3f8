package vendordetail

/**
 * What a vendor's detail is opened with: the vendor's name as the url parameter, and the contact
 * it was reached from.
 */
class VendorDetailParams(
    val vendorNameParameter: String,
    val contactId: String
)
