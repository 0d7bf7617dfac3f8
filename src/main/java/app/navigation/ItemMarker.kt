/*
 * Declares an empty interface without members, serving only as a type.
 */
package app.navigation

interface ItemMarker
