package app.pager

import android.content.ComponentCallbacks
import app.koin.ext.ParametersHolder
import app.koin.ext.resolveScope
import app.labels.Labeled
import kotlin.jvm.functions.Function0
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.CookieStore

class HomeModelInjector(
    val callbacks: ComponentCallbacks,
    val qualifier: Labeled?,
    val parameters: (()->ParametersHolder)?): Function0<Any> {
    /**
     * Resolves CookieStore from the callbacks' scope anew on each call; qualifier and parameters
     * may be null.
     */
    override fun invoke(): Any =
        callbacks.resolveScope().get(
            clazz = CookieStore::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
