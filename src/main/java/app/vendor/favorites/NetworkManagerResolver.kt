/*
 * Looks up a NetworkManager in Koin each time it is invoked, with the optional qualifier and
 * parameters. A KoinScopeComponent is asked through its own scope, and any other component through
 * the global container.
 */
package app.vendor.favorites

import com.bravatec.android.lib.android.network.NetworkManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NetworkManagerResolver(
  private val koinAware: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> NetworkManager {
  override fun invoke(): NetworkManager =
    (koinAware as? KoinScopeComponent)?.scope?.get<NetworkManager>(qualifier, parameters)
      ?: koinAware.getKoin().get<NetworkManager>(qualifier, parameters)
}
