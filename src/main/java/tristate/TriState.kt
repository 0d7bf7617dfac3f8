/*
 * Three-valued state: On, Off or Indeterminate.
 */
package tristate

enum class TriState {
	On,
	Off,
	Indeterminate,
}
