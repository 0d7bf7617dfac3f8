/*
 * Looks up a CitySearchUseCase in Koin on each call, with the optional qualifier and parameters. A
 * KoinScopeComponent is asked through its own scope, and any other component through the global
 * container.
 */
package app.vendor.favorites

import citysearch.CitySearchUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SecondBusinessServiceResolver(
  private val koinAware: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> CitySearchUseCase {
  override fun invoke(): CitySearchUseCase =
    (koinAware as? KoinScopeComponent)?.scope?.get<CitySearchUseCase>(qualifier, parameters)
      ?: koinAware.getKoin().get<CitySearchUseCase>(qualifier, parameters)
}
