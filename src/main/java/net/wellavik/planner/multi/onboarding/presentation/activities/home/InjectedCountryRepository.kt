/*
 * Supplies a CookieStore on demand: every invoke repeats the lookup built from the callbacks and
 * hands over the optional label and parameters, with nothing cached in this class.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import android.content.ComponentCallbacks
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.CookieStore

internal class InjectedCountryRepository(
    private val callbacks: ComponentCallbacks,
    private val labeled: vu0.a_2?,
    private val parameters: (() -> Any?)?,
) : () -> Any {
    override fun invoke(): CookieStore {
        return eu0.a_2.a(callbacks).b(CookieStore::class, labeled, parameters)
    }
}
