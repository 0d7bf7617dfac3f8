/*
 * Implements a no-argument function that returns a ChatStatusHandler, built from a component, an
 * optional qualifier and optional parameters.
 */
package app.ui.group

import android.content.ComponentCallbacks
import app.chat3.ChatStatusHandler
import kotlin.jvm.functions.Function0
import app.labels.a_2

/**
 * Resolves a [ChatStatusHandler] from the scope of the given component.
 */
class ChatStatusHandlerResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: Function0<*>?
) : () -> ChatStatusHandler {
    /**
     * Nothing is cached here, so every call repeats both lookup steps.
     */
    override operator fun invoke() : ChatStatusHandler = eu0.a_2.a(callbacks).let { scope ->
        scope.b(ChatStatusHandler::class, qualifier, parameters)
    }
}
