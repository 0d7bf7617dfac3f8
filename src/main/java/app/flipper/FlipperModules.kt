/*
 * Registers one shared FlipperKaluesProvider instance for the whole Koin graph.
 */
package app.flipper

import net.wellavik.planner.cpp.FlipperKaluesProvider
import org.koin.dsl.module

val flipperModule = module {
    single {
        FlipperKaluesProvider()
    }
}
