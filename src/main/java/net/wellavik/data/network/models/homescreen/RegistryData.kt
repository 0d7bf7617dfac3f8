package net.wellavik.data.network.models.homescreen

/**
 * Data response for the registry component.
 *
 * @property response registry response.
 */
data class RegistryData(
    val response: RegistryResponse?
)
