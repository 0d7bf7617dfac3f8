/*
 * Supplies a NativeChatManager on each invoke by a lookup through the stored component, with an
 * optional qualifier and optional parameters.
 */
package app.ui.group

import android.content.ComponentCallbacks
import app.chat3.NativeChatManager
import kotlin.jvm.functions.Function0
import app.labels.a_2

/**
 * Resolves a [NativeChatManager] from the scope of the given component.
 */
class NativeChatManagerResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: Function0<*>?
) : () -> NativeChatManager {
    /**
     * A null qualifier or null parameters pass through to b unchanged.
     */
    override operator fun invoke() : NativeChatManager = eu0.a_2.a(callbacks).let { scope ->
        scope.b(NativeChatManager::class, qualifier, parameters)
    }
}
