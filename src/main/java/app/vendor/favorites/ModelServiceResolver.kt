/*
 * Looks up a VendorConsentUseCase in Koin on each call. It uses the component's scope when it is a
 * KoinScopeComponent and otherwise the global container. It is internal, so it is usable only
 * within this module.
 */
package app.vendor.favorites

import consent.usecase.VendorConsentUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ModelServiceResolver(
  private val koinAware: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> VendorConsentUseCase {
  override fun invoke(): VendorConsentUseCase =
    (koinAware as? KoinScopeComponent)?.scope?.get<VendorConsentUseCase>(qualifier, parameters)
      ?: koinAware.getKoin().get<VendorConsentUseCase>(qualifier, parameters)
}
