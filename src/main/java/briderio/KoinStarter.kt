/*
 * Contract for starting a Koin application and later reading its Koin container.
 */
package briderio

import org.koin.core.Koin
import org.koin.core.KoinApplication

internal interface KoinStarter {
    fun get(): Koin
    fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication
}
