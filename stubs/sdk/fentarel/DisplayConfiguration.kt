// Stand-in for the talsano surveys SDK's display configuration of a point (not in the tree; no
// registry serves the SDK): whether its screen and its submit button are packed together on its card.
package fentarel

class DisplayConfiguration(val packContentAndSubmitTogether: Boolean)
