package net.wellavik.data.network.models.homescreen

/**
 * Response for component with Reviews info
 *
 * @property resume Review resume.
 * @property title Reviews Title.
 * @property vendor Vendor name.
 * @property reviewTitle Review title.
 * @property image Vendor image.
 * @property link Vendor review link.
 * @property legendTitle Legend title.
 * @property legend Legend text.
 * @property moreVendorsURL More vendors link.
 * @property mainTitle Main title.
 * @property moreVendorsTitle More vendors title.
 */
data class ReviewResponse(
    val resume: ReviewResume?,
    val title: String?,
    val vendor: String?,
    val reviewTitle: String?,
    val image: String?,
    val link: String?,
    val legendTitle: String?,
    val legend: String?,
    val moreVendorsURL: String?,
    val mainTitle: String?,
    val moreVendorsTitle: String?
) : CardData()
