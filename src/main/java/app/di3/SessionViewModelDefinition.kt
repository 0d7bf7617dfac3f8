/*
 * Koin definition that builds an EditProfileViewModel from the scope's Application,
 * ProfileRepository, ProfileUpdateRepository and FeatureFlags.
 */
package app.di3

import android.app.Application
import app.flags4.FeatureFlags
import app.bradetro.EditProfileViewModel
import app.profile.repository.ProfileRepository
import app.profile.repository.ProfileUpdateRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SessionViewModelDefinition : Lambda<EditProfileViewModel>(2), Function2<Scope, ParametersHolder, EditProfileViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): EditProfileViewModel {
        // FeatureFlags is passed as the whole object rather than as a precomputed boolean, so the
        // view model reads the flags itself. The four arguments are positional and must keep the
        // constructor's order.
        return EditProfileViewModel(
            scope.get<Application>(),
            scope.get<ProfileRepository>(),
            scope.get<ProfileUpdateRepository>(),
            scope.get<FeatureFlags>()
        )
    }

    /**
     * Invoke is stateless, so one instance can serve every resolution.
     */
    companion object {
        val instance = SessionViewModelDefinition()
    }
}
