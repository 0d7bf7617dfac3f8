/*
 * Defers getting a CallbackManager from Koin until invoke is called, then resolves it through the
 * stored component using the kept qualifier and parameter definition, either of which may be null.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import android.content.ComponentCallbacks
import com.bravatec.android.lib.oauth.managers.callback.CallbackManager
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CallbackManagerResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<CallbackManager> {
    override fun invoke(): CallbackManager = callbacks.get(qualifier, parameters)
}
