/*
 * Holds an optional search entry and an optional found entry, each of which may be null
 * independently.
 */
package net.wellavik.domain.homescreen.main.model

data class OptionsEntity(
    val search: SearchEntity?,
    val found: FoundEntity?
)
