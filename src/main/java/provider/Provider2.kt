/*
 * The companion's lookup always returns null, so callers get no provider.
 */
package provider

interface Provider2 {
    companion object ProviderCompanion {
        fun getProvider(): Provider2? = null
    }
}
