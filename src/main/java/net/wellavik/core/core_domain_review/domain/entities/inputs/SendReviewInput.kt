/*
 * Domain form of a review using camelCase names; review defaults to "1" and the other fields
 * default to empty strings.
 */
package net.wellavik.core.core_domain_review.domain.entities.inputs

data class SendReviewInput(
    val review: String = "1",
    val comments: String = "",
    val userId: String = "",
    val appVersion: String = "",
    val system: String = "",
    val model: String = "",
    val deviceToken: String = ""
)
