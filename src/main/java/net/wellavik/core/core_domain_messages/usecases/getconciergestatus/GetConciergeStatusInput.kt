/*
 * Mirrors the nullable concierge status fields, with @Keep preserving the class under code
 * shrinking.
 */
package net.wellavik.core.core_domain_messages.usecases.getconciergestatus

import androidx.annotation.Keep

@Keep
class GetConciergeStatusInput(
    val type: String?,
    val itemId: String?,
    val url: String?
)
