package app.pager

import android.content.ComponentCallbacks
import app.koin.ext.ParametersHolder
import app.koin.ext.resolveScope
import app.labels.Labeled
import kotlin.jvm.functions.Function0

class ClassInjector(
    val callbacks: ComponentCallbacks,
    val qualifier: Labeled?,
    val parameters: (()->ParametersHolder)?) : Function0<Any> {
    /**
     * Resolves the binding registered for Class from the callbacks' scope on every call.
     */
    override fun invoke(): Any =
        callbacks.resolveScope().get(
            clazz = Class::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
