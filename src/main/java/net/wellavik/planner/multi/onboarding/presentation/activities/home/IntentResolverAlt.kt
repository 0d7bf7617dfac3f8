/*
 * Looks up an Intent through the component's Koin get on each invoke; its code matches
 * IntentResolver, so only the stored qualifier and parameters differ.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import android.content.ComponentCallbacks
import android.content.Intent
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IntentResolverAlt(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Intent> {
    override fun invoke(): Intent = callbacks.get(qualifier, parameters)
}
