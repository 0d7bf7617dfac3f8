/*
 * Supplies a CookieStore resolved from the Koin scope of the given ComponentCallbacks, as a
 * no-argument function object.
 */
package app.pager

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.functions.Function0
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.CookieStore

@OptIn(KoinInternalApi::class)
class HomeModelInjector(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (()->ParametersHolder)?): Function0<Any> {
    /**
     * Each call repeats the scope lookup and forwards the qualifier and parameters supplier
     * unchanged, so a null qualifier selects the unqualified definition of CookieStore.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(
            clazz = CookieStore::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
