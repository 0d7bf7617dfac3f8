/*
 * Two view kinds, DRESS and NEW_DRESS; declaration order fixes their ordinals.
 */
package app.ui.dresses

enum class DressViewType { DRESS, NEW_DRESS }
