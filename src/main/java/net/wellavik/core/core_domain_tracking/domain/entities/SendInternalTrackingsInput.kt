/*
 * Describes the input for sending one internal tracking entry: a single track with category,
 * action and name strings, plus nested extra data and form fields. Every property has a default,
 * so callers can build each level with only the values they have. Absent strings default to empty,
 * and the two numeric flags default to null.
 */
package net.wellavik.core.core_domain_tracking.domain.entities

class SendInternalTrackingsInput(
    val singleTrack: SingleTrack
) {
    class SingleTrack(
        val categoryId: String = "",
        val actionId: String = "",
        val name: String = "",
        val extraData: ExtraData = ExtraData(),
        val fields: Fields = Fields()
    )

    class ExtraData(
        val insertZone:  String = "",
        val pageGuid:  String = "",
        val url:  String = "",
        val referrer:  String = "",
        val reduced: String = "",
        val error: String = ""
    )

    /**
     * Newsletter and offers are nullable Ints, so null can stand for "not given", while every
     * string field uses empty for the same case.
     */
    class Fields(
        val itPageGuid2: String = "",
        val countryType: String = "",
        val newsletter: Int? = null,
        val offers: Int? = null,
        val hiddenUserDataUrls: String = "",
        val section: String = "",
        val sToken: String = "",
        val fullName: String = "",
        val email: String = "",
        val password: String = "",
        val province: String = "",
        val townId: String = "",
        val townText: String = "",
        val countryId: String = "",
        val weddingDate: String = "",
        val phone: String = "",
        val role: String = "",
        val legalTerms: String = "",
        val error: String = ""
    )
}
