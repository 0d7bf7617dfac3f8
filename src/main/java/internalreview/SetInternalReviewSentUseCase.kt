package internalreview

/**
 * Records that the internal review (the written feedback) was sent.
 */
interface SetInternalReviewSentUseCase {
    operator fun invoke()
}
