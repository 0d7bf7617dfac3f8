/*
 * Resolves a PhotoPicker from the scope of the given component callbacks each time it is invoked,
 * forwarding the optional qualifier and parameter producer to the lookup.
 */
package planner.ui

import android.content.ComponentCallbacks
import app.koin.ext.resolveScope
import app.media.PhotoPicker
import app.parameter.ParametersHolder
import app.labels.Labeled

internal class ActivityServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Labeled?,
    private val producer: (() -> ParametersHolder?)?,
    ) : () -> PhotoPicker {
        override fun invoke(): PhotoPicker =
            callbacks.resolveScope().get(PhotoPicker::class, qualifier, producer)
    }
