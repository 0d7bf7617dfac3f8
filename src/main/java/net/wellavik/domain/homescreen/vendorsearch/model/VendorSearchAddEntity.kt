/*
 * Holds one nullable url string, compared by value as a data class.
 */
package net.wellavik.domain.homescreen.vendorsearch.model

data class VendorSearchAddEntity(val url: String?)
