/*
 * Holds one dependency-injection module's registrations: factories keyed by a string built from
 * type, qualifier and scope qualifier, eager single-instance factories, scopes and included
 * modules. A module's identity is its generated moduleId, so equality and hashing ignore its
 * contents.
 */
package app.di.module

import app.di.definition.keyOf
import app.di.instance.BeanFactory
import app.di.instance.SingleInstanceFactory
import app.di.platform.KoinContext
import app.labels.Labeled

class Module(val isCreatedAtStart: Boolean = false) {
    val moduleId = KoinContext.generateId()
    var eagerInstances: HashSet<SingleInstanceFactory<*>> = HashSet()
    val factories: HashMap<String, BeanFactory<*>> = HashMap()
    val scopes: HashSet<Labeled> = HashSet()
    val includedModules: MutableList<Module> = mutableListOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Module
        return if (moduleId != other.moduleId) false else true
    }

    override fun hashCode(): Int = moduleId.hashCode()

    @PublishedApi
    internal fun registerFactory(instanceFactory: BeanFactory<*>) {
        // A second factory saved under the same key replaces the first in the map, because no
        // duplicate check happens here.
        instanceFactory.beanDefinition.apply { saveMapping(keyOf(primaryType, qualifier, scopeQualifier), instanceFactory) }
    }

    @PublishedApi
    internal fun registerEagerInstance(instanceFactory: SingleInstanceFactory<*>) {
        eagerInstances.add(instanceFactory)
    }

    @PublishedApi
    internal fun saveMapping(mapping: String, factory: BeanFactory<*>) {
        factories[mapping] = factory
    }
}
