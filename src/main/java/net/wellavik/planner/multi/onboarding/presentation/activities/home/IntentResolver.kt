/*
 * Gets an Intent from Koin when invoked, using the component, qualifier and parameter definition
 * captured at construction; a null qualifier asks for the default binding.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import android.content.ComponentCallbacks
import android.content.Intent
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IntentResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Intent> {
    override fun invoke(): Intent = callbacks.get(qualifier, parameters)
}
