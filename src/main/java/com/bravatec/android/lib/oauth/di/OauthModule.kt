/*
 * Builds the Koin module that wires the sign-in managers. The Facebook callback manager, the
 * Facebook login manager and the shared result dispatcher are singletons. The Facebook and Google
 * managers are factories that take the caller's Activity as a parameter, so each resolution yields
 * a new manager bound to that activity.
 */
package com.bravatec.android.lib.oauth.di

import android.app.Activity
import com.facebook.login.LoginManager
import com.bravatec.android.lib.oauth.managers.callback.CallbackManager
import com.bravatec.android.lib.oauth.managers.callback.CallbackManagerImpl
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManagerImpl
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManagerImpl
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import com.facebook.CallbackManager as FacebookCallbackManager

fun libOauthModule(googleServerClientId: String? = null): Module = module {
    single { FacebookCallbackManager.Factory.create() } bind FacebookCallbackManager::class
    single { LoginManager.getInstance() } bind LoginManager::class
    // A single dispatcher instance means every manager that resolves CallbackManager registers
    // into the same callback map.
    single { CallbackManagerImpl() } bind CallbackManager::class
    // Callers must pass the Activity as a Koin parameter, for example through
    // parametersOf(activity); resolving without it fails.
    factory { (activity: Activity) ->
        FacebookManagerImpl(
            get(),
            get(),
            activity,
        )
    } bind FacebookManager::class
    // Google sign-in is only registered when a server client id is provided
    if (googleServerClientId != null) {
        // The non-null id is captured here; without an id, no GoogleManager definition exists, so
        // resolving one fails.
        factory { (activity: Activity) ->
            GoogleManagerImpl(
                googleServerClientId = googleServerClientId,
                callbackManager = get(),
                activity = activity,
            )
        } bind GoogleManager::class
    }
}
