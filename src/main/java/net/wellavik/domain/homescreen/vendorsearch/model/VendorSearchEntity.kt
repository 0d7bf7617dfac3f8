/*
 * Pairs a nullable list of item entities with a nullable link string.
 */
package net.wellavik.domain.homescreen.vendorsearch.model

data class VendorSearchEntity(val items: List<VendorSearchItemEntity>?, val addVendorLink: String?)
