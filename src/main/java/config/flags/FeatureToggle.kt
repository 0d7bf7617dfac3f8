/*
 * A single-method functional interface that reports whether some feature is switched on.
 */
package config.flags

fun interface FeatureToggle {
    fun isEnabled(): Boolean
}
