/*
 * Wraps a GuestAppCard payload, which stays null when the body lacks it.
 */
package net.wellavik.data.network.models.homescreen

import app.bravarex.model.GuestAppCard

data class GuestsData(
    val response: GuestAppCard?
)
