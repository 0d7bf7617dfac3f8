/*
 * Fills a VendorHolder from a ReviewEntity and two callbacks. Each assignment runs through the
 * holder's setters, which update the views.
 */
package vendor.card

import review.ReviewEntity

fun VendorHolder.bindCard(
    card: ReviewEntity,
    onRated: (Int) -> Unit,
    onButtonAction: () -> Unit
) {
    headline = card.title
    footer = card.vendor
    imageUrl = card.image
    subtitle = card.legendTitle
    description = card.legend
    onRatedListener = onRated
    onButtonListener = onButtonAction
    setReviewSummary(
        card.resume,
        card.reviewVendorMin,
        card.reviewVendorMax
    )
}
