/*
 * Keeps one process-wide Koin application. startKoin builds it under a lock and registers it
 * before running the caller's declaration and creating eager instances. Only after startKoin has
 * run does get() return its Koin; before that, get() throws.
 */
package briderio

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException

internal object KoinApplicationHolder : KoinStarter {

    private var koinApplication: Koin? = null

    private var koin : KoinApplication? = null

    override fun get() = checkNotNull(koinApplication) { "KoinApplication has not been started" }

    override fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication =
        synchronized(this) {
            KoinApplication.init().also { app ->
                registerKoinApplication(app)
                app.appDeclaration()
                app.createEagerInstances()
            }
        }

    private fun registerKoinApplication(application: KoinApplication) {
        // A second start throws here, before any declaration runs, and the first application's
        // Koin stays registered.
        if (koinApplication != null) throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        koin = application
        koinApplication = application.koin
    }
}
