package app.reviews4

import cards.CardSource
import reviewapp.ReviewItem

/**
 * Card source of review items; ReviewAppRepositoryImpl backs it with the review API.
 */
interface ReviewAppRepository : CardSource<ReviewItem>
