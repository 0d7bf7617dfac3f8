/*
 * Domain form of a city, with every field non-null.
 */
package net.wellavik.core.core_domain_locations.domain.entities

class CityEntity(
    val id: String,
    val desc: String,
    val region: String,
    val regionDesc: String
)
