/*
 * Keeps what Koin needs to find FeatureFlags and resolves it only on invoke, through the
 * component's get with the stored qualifier and parameters.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import android.content.ComponentCallbacks
import app.flags4.FeatureFlags
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ServiceDependencyResolverAlt(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<FeatureFlags> {
    override fun invoke(): FeatureFlags = callbacks.get(qualifier, parameters)
}
