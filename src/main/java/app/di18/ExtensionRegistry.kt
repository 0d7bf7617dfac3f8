/*
 * Holds a DependencyContainer and a mutable string-keyed map of instances.
 */
package app.di18

import app.di10.DependencyContainer

class ExtensionRegistry(
    val koin: DependencyContainer
) {
    val instances: HashMap<String, Any> = HashMap()
}
