/*
 * Wraps exactly one non-null MainResponse in the response field.
 */
package net.wellavik.data.network.models.homescreen

data class MainData(
    val response: MainResponse
)
