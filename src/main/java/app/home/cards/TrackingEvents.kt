/*
 * Holds sixteen tracking event strings. All are required and non-null at construction, and as a
 * data class two instances are equal only when every string matches.
 */
package app.home.cards

data class TrackingEvents(
    val downloadGuestApp: String,
    val registry: String,
    val dealOptIn: String,
    val dressesList: String,
    val dressClick: String,
    val recommendationClick: String,
    val completeChecklist: String,
    val checklist: String,
    val weddingWebsite: String,
    val summaryClick: String,
    val vendorsSummary: String,
    val budgetSummary: String,
    val checklistSummary: String,
    val guestsSummary: String,
    val websiteSummary: String,
    val rewards: String
)
