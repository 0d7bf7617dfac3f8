/*
 * Holds the optional Search and Found parts that a VendorLayer can carry.
 */
package net.wellavik.launcher.presentation.homescreen.model.vendorLayer

data class Options(
    val search: Search?,
    val found: Found?
)
