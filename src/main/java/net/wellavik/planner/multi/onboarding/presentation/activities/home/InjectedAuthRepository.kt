/*
 * Supplies a TrackingConfig on demand: each invoke asks the lookup built from the callbacks for
 * that type, passing the optional label and parameters through unchanged.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import android.content.ComponentCallbacks
import app.flags3.TrackingConfig

internal class InjectedAuthRepository(
    private val callbacks: ComponentCallbacks,
    private val labeled: vu0.a_2?,
    private val parameters: (() -> Any?)?,
) : () -> Any {
    override fun invoke(): TrackingConfig {
        return eu0.a_2.a(callbacks).b(TrackingConfig::class, labeled, parameters)
    }
}
