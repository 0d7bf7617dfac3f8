package net.wellavik.data.network.models.homescreen

/**
 * Content of the app review card.
 */
class ReviewAppDataResponse(
    val mainTitle: String?,
    val title: String?,
    val description: String?,
    val iconURL: String?,
    val noReviewButton: LinkData?,
    val yesReviewButton: LinkData?
) : CardData()
