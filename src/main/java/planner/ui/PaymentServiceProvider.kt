/*
 * Resolves FeatureFlags from the scope of the given component callbacks on each invoke, forwarding
 * the optional qualifier and parameter producer to the lookup.
 */
package planner.ui

import android.content.ComponentCallbacks
import app.flags4.FeatureFlags
import app.koin.ext.resolveScope
import app.parameter.ParametersHolder
import app.labels.Labeled

internal class PaymentServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Labeled?,
    private val producer: (() -> ParametersHolder?)?,
) : () -> FeatureFlags {
    override fun invoke(): FeatureFlags =
        callbacks.resolveScope().get(FeatureFlags::class, qualifier, producer)
}
