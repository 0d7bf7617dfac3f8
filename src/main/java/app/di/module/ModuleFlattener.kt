/*
 * Flattens a module tree into one set with a worklist instead of recursion, and builds the error
 * thrown for duplicate definitions.
 */
package app.di.module

import app.chat.errors.ChatLoadException
import app.di.instance.BeanFactory

/**
 * Collects the given modules together with all the modules they include.
 */
fun flatten(
    modules: List<Module>,
    newModules: Set<Module> = emptySet()
): Set<Module> {

    var cursoredModulesList = modules
    var cursoredModulesSet = newModules

    while (cursoredModulesList.isNotEmpty()) {
        val moduleToIterate = cursoredModulesList.firstOrNull()
            ?: throw IllegalStateException("Flatten - No head element in list")

        cursoredModulesList = cursoredModulesList.subList(1, cursoredModulesList.size)

        if (moduleToIterate.includedModules.isEmpty()) {
            cursoredModulesSet = cursoredModulesSet + moduleToIterate

        } else {
            // A module's included modules go ahead of its remaining siblings, so the walk is
            // depth-first. For example, [A including B, C] visits A, then B, then C.
            cursoredModulesList = moduleToIterate.includedModules + cursoredModulesList
            cursoredModulesSet = cursoredModulesSet + moduleToIterate
        }
    }

    return cursoredModulesSet
}

/**
 * Always throws ChatLoadException naming the definition and its key. The Nothing return type lets
 * callers use the call as an expression.
 */
fun throwDuplicateDefinition(factory: BeanFactory<*>, mapping: String): Nothing =
    throw ChatLoadException("Already existing definition for ${factory.beanDefinition} at $mapping")
