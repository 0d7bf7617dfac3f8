/*
 * Koin definition that builds a LoginJavascriptProxy from the scope's Context and
 * ChatStatusHandler. Unlike the JavascriptProxy definition, it reads no parameters, so callers
 * pass none.
 */
package app.di5

import android.content.Context
import app.chat3.ChatStatusHandler
import app.javascript.LoginJavascriptProxy
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContextProviderDefinition : Function2<Scope, ParametersHolder, LoginJavascriptProxy> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LoginJavascriptProxy {
        return LoginJavascriptProxy(p1.get<Context>(), p1.get<ChatStatusHandler>())
    }
}
