package app.webview

import android.content.ComponentCallbacks
import app.koin.ParametersHolder
import app.koin.ext.resolveScope
import app.labels.Labeled
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils

/**
 * Resolves AnalyticsUtils from the callbacks' scope on every call, honouring the optional
 * qualifier and the lazily built parameters.
 */
internal class KoinResolveAnalyticsUtils(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Labeled?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticsUtils {
    override fun invoke(): AnalyticsUtils {
        return callbacks.resolveScope().get(AnalyticsUtils::class, qualifier, parameters)
    }
}
