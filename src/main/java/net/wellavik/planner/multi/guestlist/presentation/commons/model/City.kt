/*
 * Mutable holder of a city and its region; equality is identity.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep

@Keep
class City(
    var id: String,
    var desc: String,
    var region: String,
    var regionDesc: String
)
