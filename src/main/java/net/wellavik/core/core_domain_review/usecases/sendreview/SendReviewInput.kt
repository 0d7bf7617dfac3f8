/*
 * Immutable review submission payload; review defaults to "1" when not given, the other six values
 * are required.
 */
package net.wellavik.core.core_domain_review.usecases.sendreview

import androidx.annotation.Keep

@Keep
data class SendReviewInput(
    val review: String = "1",
    val comments: String,
    val userId: String,
    val appVersion: String,
    val system: String,
    val model: String,
    val deviceToken: String
)
