/*
 * Wraps a nullable RealWeddingResponse, so the card itself may be absent.
 */
package net.wellavik.data.network.models.homescreen

data class RealWeddingData(
    val response: RealWeddingResponse?
)
