/*
 * Wraps a DealsResponse in a single field that may be null.
 */
package net.wellavik.data.network.models.homescreen

data class DealsData(
    val response: DealsResponse?
)
