/*
 * Immutable pair of a flag name and its boolean value; the registry keys by name.
 */
package gatekeeper

data class GateKeeper(val name: String, val value: Boolean)
