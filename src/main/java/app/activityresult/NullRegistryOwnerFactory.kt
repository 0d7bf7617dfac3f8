/*
 * Default factory for the registry-owner composition local; it always returns null.
 */
package app.activityresult

import androidx.activity.result.ActivityResultRegistryOwner

internal object NullRegistryOwnerFactory : () -> ActivityResultRegistryOwner? {
    override fun invoke() = null
}
