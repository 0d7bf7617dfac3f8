/*
 * Top-level startKoin that hands the declaration to Koin's default platform context.
 */
package briderio

import org.koin.core.KoinApplication
import org.koin.mp.KoinPlatformTools

fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
    return KoinPlatformTools.defaultContext().startKoin(appDeclaration)
}
