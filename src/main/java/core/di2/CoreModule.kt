/*
 * Registers one Koin singleton, AppStatusStore, served wherever SharedEvents is requested.
 */
package core.di2

import app.status.AppStatusStore
import events.SharedEvents
import org.koin.dsl.module

val coreModule = module {
    single<SharedEvents> { AppStatusStore() }
}
