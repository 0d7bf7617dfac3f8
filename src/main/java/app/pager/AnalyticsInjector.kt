/*
 * Supplies an AnalyticsUtils instance as a no-argument function object, resolved from the Koin
 * scope of the given ComponentCallbacks.
 */
package app.pager

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlin.jvm.functions.Function0

@OptIn(KoinInternalApi::class)
class AnalyticsInjector(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (()->ParametersHolder)?): Function0<Any> {
    /**
     * Each call repeats the scope lookup and forwards the qualifier and parameters supplier
     * unchanged, so a null qualifier selects the unqualified definition.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(
            clazz = AnalyticsUtils::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
