/*
 * Domain form of a country, with every field non-null.
 */
package net.wellavik.core.core_domain_locations.domain.entities

class CountryEntity(
    val id: String,
    val code: String,
    val desc: String,
    val url: String
)
