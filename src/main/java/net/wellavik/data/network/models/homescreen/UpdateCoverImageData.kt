/*
 * Wraps an optional UpdateCoverImageResponse, so callers must handle a null response.
 */
package net.wellavik.data.network.models.homescreen

data class UpdateCoverImageData(
    val response: UpdateCoverImageResponse?
)
