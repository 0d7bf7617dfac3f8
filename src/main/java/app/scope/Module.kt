package app.scope

import app.di.module.a_2

/**
 * Creates a module instance and invokes the given lambda to declare definitions and other modules.
 *
 * @param createdAtStart specifies whether the dependencies within the module should be instantiated at startup.
 * @param moduleDeclaration lambda expression for declaring definitions and other modules within the module.
 * @return a module instance with the declared definitions and modules.
 */
fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: a_2.() -> Unit
): a_2 {
    // The module is built first, then the declaration lambda runs against it, so every definition
    // sees the createdAtStart flag.
    return a_2(createdAtStart).apply(moduleDeclaration)
}
