/*
 * Koin definition that builds a VendorSearchViewModel from the scope's Application, both profile
 * repositories, ProfileRouter and UserRepository.
 */
package app.di3

import android.app.Application
import app.profile.repository.ProfileRepository
import app.profile.repository.ProfileUpdateRepository
import homescreen.vendorsearch.VendorSearchViewModel
import kotlin.jvm.internal.Lambda
import router.ProfileRouter
import user.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsViewModelDefinition : Lambda<VendorSearchViewModel>(2), Function2<Scope, ParametersHolder, VendorSearchViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): VendorSearchViewModel {
        // Arguments are positional, so the order must follow the VendorSearchViewModel
        // constructor. UserRepository is resolved from the scope; ConfigRepositorySingle in this
        // package builds that type.
        return VendorSearchViewModel(
            scope.get<Application>(),
            scope.get<ProfileRepository>(),
            scope.get<ProfileRouter>(), scope.get<UserRepository>(),
            scope.get<ProfileUpdateRepository>()
        )
    }

    companion object {
        /**
         * Invoke is stateless, so one instance can serve every resolution.
         */
        val instance = SettingsViewModelDefinition()
    }
}
