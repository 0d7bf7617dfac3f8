package app.koin

import av0.KoinPlatformTools
import app.di10.Koin

interface KoinAware {

    /**
     * Resolved on every read from the default global context, so each access goes through that
     * context rather than a stored instance.
     */
    val koin: Koin
        get() = KoinPlatformTools.defaultContext().get()
}
