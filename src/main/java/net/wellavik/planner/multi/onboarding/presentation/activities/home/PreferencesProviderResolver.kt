/*
 * Defers resolving the PreferencesProvider from Koin until invoke is called, passing the stored
 * qualifier and parameter definition to the component's get so construction itself touches no
 * dependency graph.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import android.content.ComponentCallbacks
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PreferencesProviderResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<PreferencesProvider> {
    override fun invoke(): PreferencesProvider = callbacks.get(qualifier, parameters)
}
