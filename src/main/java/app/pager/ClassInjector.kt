/*
 * Supplies whatever object is registered under Class::class in the Koin scope of the given
 * ComponentCallbacks, as a no-argument function object.
 */
package app.pager

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.functions.Function0

@OptIn(KoinInternalApi::class)
class ClassInjector(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (()->ParametersHolder)?) : Function0<Any> {
    /**
     * The lookup runs again on every call, with the optional qualifier and parameters supplier
     * passed straight through.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(
            clazz = Class::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
