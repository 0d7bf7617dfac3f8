/*
 * Supplies a KeyboardHelper on demand by asking the lookup built from the callbacks for that type,
 * with the optional label and parameters.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import android.content.ComponentCallbacks
import app.util.input.KeyboardHelper

internal class InjectedTrackingService(
    private val callbacks: ComponentCallbacks,
    private val labeled: vu0.a_2?,
    private val parameters: (() -> Any?)?,
) : () -> Any {
    override fun invoke(): KeyboardHelper {
        return eu0.a_2.a(callbacks).b(KeyboardHelper::class, labeled, parameters)
    }
}
