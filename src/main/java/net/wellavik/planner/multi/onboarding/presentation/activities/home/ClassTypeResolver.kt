/*
 * Resolves a Class<*> from Koin on demand: invoke hands the stored qualifier and parameter
 * definition, both nullable, to the component's get.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ClassTypeResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Class<*>> {
    override fun invoke(): Class<*> = callbacks.get(qualifier, parameters)
}
