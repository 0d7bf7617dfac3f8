/*
 * Pairs nullable contest vendor text with an optional contest link.
 */
package net.wellavik.data.network.models.homescreen

data class ContestVendorsData(
    val text: String?,
    val link: LinkContestData?
)
