/*
 * Looks up AnalyticsUtils in the Koin scope of the given component each time it is invoked, using
 * the optional qualifier and parameter producer, so nothing is resolved until the first call and
 * construction only stores these three values.
 */
package app.webview

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils

@OptIn(KoinInternalApi::class)
internal class KoinResolveAnalyticsUtils(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticsUtils {
    override fun invoke(): AnalyticsUtils {
        return callbacks.getKoinScope().get(AnalyticsUtils::class, qualifier, parameters)
    }
}
