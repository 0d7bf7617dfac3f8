/*
 * Supplies a UrlConfig lazily: invoke resolves it through the component's Koin get with the stored
 * qualifier and parameter definition, which may both be null.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import android.content.ComponentCallbacks
import app.endpoints.UrlConfig
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ScopedDependencyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<UrlConfig> {
    override fun invoke(): UrlConfig = callbacks.get(qualifier, parameters)
}
