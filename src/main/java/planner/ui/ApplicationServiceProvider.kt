/*
 * Resolves SharedEvents from the scope of the given component callbacks on each invoke; a null
 * qualifier or producer is passed to the lookup as is.
 */
package planner.ui

import android.content.ComponentCallbacks
import app.events.SharedEvents
import app.koin.ext.resolveScope
import app.parameter.ParametersHolder
import app.labels.Labeled

internal class ApplicationServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Labeled?,
    private val producer: (() -> ParametersHolder?)?,
) : () -> SharedEvents {
    override fun invoke(): SharedEvents =
        callbacks.resolveScope().get(SharedEvents::class, qualifier, producer)
}
