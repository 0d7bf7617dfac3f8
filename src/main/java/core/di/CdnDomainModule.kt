@file:JvmName("CdnDomainModule")

package core.di

import consent.onetrust.ConsentManager
import consent.onetrust.OneTrustConsentManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

fun createCdnModule(
    cdnLocation: String,
    domainId: String,
    language: String
): Module = module {
    // The language, domainId and cdnLocation parameters are captured when the module is built and
    // passed to every OneTrustConsentManager created.
    // It is registered as a singleton in the root scope and also bound to ConsentManager, so the
    // same instance resolves as ConsentManager too.
    single {
        OneTrustConsentManager(cdnLocation, domainId, language, androidContext())
    } bind ConsentManager::class
}
