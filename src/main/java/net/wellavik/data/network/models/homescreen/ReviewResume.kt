package net.wellavik.data.network.models.homescreen

/**
 * Review resume data
 *
 * @property label Label.
 * @property value1 First value.
 * @property value2 Second value.
 */
data class ReviewResume(
    val label: String?,
    val value1: Int?,
    val value2: Int?
)
