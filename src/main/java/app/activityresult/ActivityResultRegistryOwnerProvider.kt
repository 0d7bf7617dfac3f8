/*
 * Resolves the ActivityResultRegistryOwner for the current composition. An explicitly provided
 * composition-local value wins; otherwise the LocalContext wrapper chain is searched.
 */
package app.activityresult

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext

public object ActivityResultRegistryOwnerProvider {
    /**
     * Defaults to null through NullRegistryOwnerFactory, so an unprovided local falls through to
     * the context search.
     */
    public val localActivityResultRegistryOwner: ProvidableCompositionLocal<ActivityResultRegistryOwner?> =
        compositionLocalOf(
            defaultFactory = NullRegistryOwnerFactory
        )

    @Composable
    public fun findRegistryOwner(): ActivityResultRegistryOwner? =
        localActivityResultRegistryOwner.current ?:
        run {
            var context: Context? = LocalContext.current
            // Walk up the context wrapper chain to find the ActivityResultRegistryOwner
            while (context != null) {
                if (context is ContextWrapper) {
                    // The walk stops at the first owner met while unwrapping from LocalContext
                    // inward.
                    if (context is ActivityResultRegistryOwner) {
                        break
                    }
                    context = context.baseContext
                } else {
                    // A context that is not a ContextWrapper ends the walk with null, so the cast
                    // below yields null instead of throwing.
                    context = null
                }
            }

            context as ActivityResultRegistryOwner?
        }
}
