package app.ui.group

import android.content.ComponentCallbacks
import app.endpoints.UrlConfig
import kotlin.jvm.functions.Function0
import app.labels.a_2

/**
 * Resolves a [UrlConfig] from the scope of the given component.
 */
class UrlConfigResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: Function0<*>?
) : () -> UrlConfig {
    /**
     * A fresh scope lookup runs on every invocation; qualifier and parameters go to the lookup
     * exactly as given.
     */
    override operator fun invoke() : UrlConfig = eu0.a_2.a(callbacks).let { scope ->
        scope.b(UrlConfig::class, qualifier, parameters)
    }
}
