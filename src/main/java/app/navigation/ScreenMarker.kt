/*
 * Declares a memberless interface that classes can implement as a type.
 */
package app.navigation

interface ScreenMarker
