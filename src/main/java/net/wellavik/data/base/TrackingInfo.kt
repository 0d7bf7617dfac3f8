/*
 * Holds page tracking details; it is open so other classes can extend it, and all its fields are
 * nullable.
 */
package net.wellavik.data.base

open class TrackingInfo (
    val title: String?,
    val url: String?,
    val path: String?,
    val reduced: String?,
    val customDimensions: Map<String, String>?,
    val contentGroups: Map<String, String>?
)
