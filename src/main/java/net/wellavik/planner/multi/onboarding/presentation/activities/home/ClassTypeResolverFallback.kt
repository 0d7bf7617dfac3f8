/*
 * Resolves a Class<*> through the component's Koin get on each invoke; its body matches
 * ClassTypeResolver, so results differ only by the qualifier and parameters given.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ClassTypeResolverFallback(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Class<*>> {
    override fun invoke(): Class<*> = callbacks.get(qualifier, parameters)
}
