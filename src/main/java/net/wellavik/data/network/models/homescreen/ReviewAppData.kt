package net.wellavik.data.network.models.homescreen

/**
 * Data for the app review component.
 *
 * @property response The app review response.
 */
class ReviewAppData(val response: ReviewAppDataResponse?)
