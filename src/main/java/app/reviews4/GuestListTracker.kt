package app.reviews4

import cards.CardSource
import reviewapp.ReviewItem

/**
 * Card source of review items; CoreServiceWrapperA backs it with the review API.
 */
interface GuestListTracker : CardSource<ReviewItem>
