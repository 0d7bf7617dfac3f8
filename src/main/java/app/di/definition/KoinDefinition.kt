/*
 * Pairs an instance factory with the module it belongs to.
 */
package app.di.definition

import org.koin.core.instance.InstanceFactory
import app.di.module.Module

data class KoinDefinition<R>(
    val module: Module,
    val factory: InstanceFactory<R>
)
