/*
 * Gives implementers a koin property that is resolved from Koin's default global context on every
 * access.
 */
package app.koin

import org.koin.core.Koin
import org.koin.mp.KoinPlatformTools

interface KoinAware {

    val koin: Koin
        get() = KoinPlatformTools.defaultContext().get()
}
