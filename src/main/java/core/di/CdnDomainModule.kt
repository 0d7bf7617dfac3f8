@file:JvmName("CdnDomainModule")

package core.di

import consent.ConsentConfig
import consent.ConsentManager
import fu0.a
import app.scope.a

fun createCdnModule(
    cdnLocation: String,
    domainId: String,
    language: String
): tu0.a_2 = yu0.a {
    // The language, domainId and cdnLocation parameters are captured when the module is built and
    // passed to every ConsentConfig created.
    val definition: xu0.a_2.(uu0.a_2) -> ConsentConfig = {
        ConsentConfig(cdnLocation, domainId, language, a())
    }
    // ConsentConfig is registered as a singleton in the root scope and also bound to ConsentManager
    val instanceFactory = ru0.d_2(
        ou0.a_2(
            wu0.c_2.e.a(),
            ConsentConfig::class,
            null,
            definition,
            ou0.d_2.Singleton,
            emptyList()
        )
    )
    // The factory is registered with f; g runs on it only when e() returns true.
    f(instanceFactory)
    if (e()) {
        g(instanceFactory)
    }
    // This binding lets the same ConsentConfig instance be resolved as ConsentManager too.
    ou0.e_2(this, instanceFactory).a(ConsentManager::class)
}
