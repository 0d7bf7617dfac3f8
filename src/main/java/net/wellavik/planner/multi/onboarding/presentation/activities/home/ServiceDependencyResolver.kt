/*
 * Resolves the OnBoardingService from Koin each time invoke runs, using the component, qualifier
 * and parameter definition captured when the resolver was built.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import services.OnBoardingService

class ServiceDependencyResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<OnBoardingService> {
    override fun invoke(): OnBoardingService = callbacks.get(qualifier, parameters)
}
