/*
 * Koin definition that builds a JavascriptProxy, taking its integer argument from the definition
 * parameters and its Context, SharedEvents and ChatStatusHandler from the scope.
 */
package app.di5

import android.content.Context
import app.chat3.ChatStatusHandler
import app.javascript.JavascriptProxy
import events.SharedEvents
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContextIntFactoryDefinition : (Scope, ParametersHolder) -> JavascriptProxy {
    override fun invoke(p1: Scope, p2: ParametersHolder): JavascriptProxy {
        // First definition parameter is the proxy's integer argument
        val intValue = p2.component1<Int>()
        return JavascriptProxy(p1.get<Context>(), intValue, p1.get<SharedEvents>(), p1.get<ChatStatusHandler>())
    }
}
