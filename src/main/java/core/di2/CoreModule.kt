package core.di2

import app.di.definition.BeanDefinition
import app.di.definition.InstanceKind
import definition.ModuleDefinition
import dsl.createModule
import dsl.declareType
import events.SharedEvents
import instance.SingleInstanceFactory
import module.Module
import registry.QualifierRegistry
import app.status.AppStatusStore

/**
 * The module registers one root-qualified singleton AppStatusStore and exposes it under the
 * SharedEvents type, not under its own class.
 */
val coreModule: Module = createModule {
    val definition =
        BeanDefinition(
            QualifierRegistry.rootQualifier(),
            AppStatusStore::class,
            null,
            { AppStatusStore() },
            InstanceKind.Singleton,
            emptyList()
        )
    // The factory wraps the definition so the singleton is built on first request and reused
    // afterwards.
    val instanceFactory = SingleInstanceFactory(definition)
    factory(instanceFactory)
    // Definitions of an eager module are also prepared for creation at start
    if (isCreatedAtStart()) {
        prepareForCreationAtStart(instanceFactory)
    }
    // Lookups must ask for SharedEvents; asking for AppStatusStore is not bound by this
    // declaration.
    declareType(ModuleDefinition(this, instanceFactory), SharedEvents::class)
}
