package app.di5

import android.content.Context
import app.chat3.ChatStatusHandler
import app.javascript.ChatJavascriptProxy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a ChatJavascriptProxy from the scope's Context and
 * ChatStatusHandler, the same two dependencies the login proxy takes, without reading definition
 * parameters.
 */
internal object ContextRepositoryDefinition : (Scope, ParametersHolder) -> ChatJavascriptProxy {
    override fun invoke(p1: Scope, p2: ParametersHolder): ChatJavascriptProxy {
        return ChatJavascriptProxy(p1.get<Context>(), p1.get<ChatStatusHandler>())
    }
}
