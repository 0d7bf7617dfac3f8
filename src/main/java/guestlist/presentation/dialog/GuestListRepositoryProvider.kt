/*
 * Each call fetches a UrlConfig from the scope resolveScope() gives for the stored callbacks,
 * forwarding the optional qualifier and parameter factory; nothing is cached here.
 */
package guestlist.presentation.dialog

import android.content.ComponentCallbacks
import app.endpoints.UrlConfig
import app.koin.ext.resolveScope
import app.labels.Labeled
import org.koin.core.parameter.ParametersHolder

private class GuestListRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Labeled?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> UrlConfig {
    override fun invoke(): UrlConfig = callbacks.resolveScope().get(qualifier, parameters)
}
