package net.wellavik.data.network.models.homescreen

/**
 * Wraps a nullable InboxResponse, so an inbox card may arrive without its content.
 */
data class InboxData(val response: InboxResponse?)
