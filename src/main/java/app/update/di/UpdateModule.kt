/*
 * Builds a Koin module for app updates. Preference-backed state and the update manager are
 * singletons, while the use case and actions are factories rebuilt on each request. Every other
 * constructor argument is resolved with get(), so a missing definition fails at first injection
 * rather than when the module is created.
 */
package app.update.di

import app.update.AppUpdateManager
import app.update2.UpdateLayerGate
import app.update2.UpdateLayerGateImpl
import app.update3.UpdateAppAction
import app.update3.UpdateAppActionImpl
import app.updatelayer.UpdateAppLayer
import app.updatelayer.UpdateAppLayerPreferences
import app.updates.AppLayerUpdateAction
import appupdate.AppUpdateUseCase
import appupdate.AppUpdateUseCaseImpl
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import preference.update.PreferenceUpdateRepositoryImpl
import update.UpdateAppLayerAction

/**
 * The version is passed on as an unevaluated Lazy, so it is only computed when read.
 */
fun createUpdateModule(
    preferencesName: String,
    updateRecommendationAlertVersion: Lazy<String>
): Module = module {
    // APP UPDATE LAYER
    single {
        UpdateAppLayerPreferences(
            preferencesProvider = get(),
            preferencesName = preferencesName,
            updateRecommendationAlertVersion = updateRecommendationAlertVersion,
            userHasClickedOnUpdateAppAlertKey = get(named("UpdateAppLayer.userHasClickedOnUpdateAppAlertKey")),
            userHasClickedOnCloseAppAlertKey = get(named("UpdateAppLayer.userHasClickedOnCloseAppAlertKey"))
        )
    }.bind<UpdateAppLayer>()

    single { PreferenceUpdateRepositoryImpl(get()) }.bind<AppUpdateManager>()

    // UPDATE USE CASE AND ACTIONS
    factory { AppUpdateUseCaseImpl(get()) }.bind<AppUpdateUseCase>()
    factory { UpdateAppActionImpl(get()) }.bind<UpdateAppAction>()
    // Registered only by its concrete type, like AppLayerUpdateAction below, so a request for an
    // interface will not find it.
    factory { UpdateAppLayerAction(get()) }
    factory { UpdateLayerGateImpl(get()) }.bind<UpdateLayerGate>()
    factory { AppLayerUpdateAction(get()) }
}
