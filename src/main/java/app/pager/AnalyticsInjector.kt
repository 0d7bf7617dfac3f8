package app.pager

import android.content.ComponentCallbacks
import app.koin.ext.ParametersHolder
import app.koin.ext.resolveScope
import app.labels.Labeled
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlin.jvm.functions.Function0

class AnalyticsInjector(
    val callbacks: ComponentCallbacks,
    val qualifier: Labeled?,
    val parameters: (()->ParametersHolder)?): Function0<Any> {
    /**
     * Resolves AnalyticsUtils from the callbacks' scope anew on each call; qualifier and
     * parameters may be null.
     */
    override fun invoke(): Any =
        callbacks.resolveScope().get(
            clazz = AnalyticsUtils::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
