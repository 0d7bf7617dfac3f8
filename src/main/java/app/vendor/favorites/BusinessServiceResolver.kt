/*
 * Resolves a VendorDataSource through Koin with the given qualifier and parameters. A
 * KoinScopeComponent is asked through its own scope, and any other component through the global
 * container.
 */
package app.vendor.favorites

import app.vendor.VendorDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BusinessServiceResolver(
  private val koinAware: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> VendorDataSource {
  override fun invoke(): VendorDataSource =
    (koinAware as? KoinScopeComponent)?.scope?.get<VendorDataSource>(qualifier, parameters)
      ?: koinAware.getKoin().get<VendorDataSource>(qualifier, parameters)
}
