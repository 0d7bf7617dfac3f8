/*
 * Holds the registries and logger of the container, and each registry is built with this
 * container. loadModules flattens the given list once and hands that same result first to
 * instanceRegistry, then to scopeRegistry. createEagerInstances wraps instanceRegistry.b() with
 * timing and DEBUG log messages.
 */
package app.di10

class DependencyContainer {

    val scopeRegistry = wu0.c_2(this)
    val instanceRegistry = wu0.a_2(this)
    val propertyRegistry = wu0.b_2(this)
    val extensionRegistry = qu0.a_2(this)
    /**
     * Defaults to su0.a_2 until useLogger replaces it; every log call in this container goes
     * through this field.
     */
    var logger: su0.c_2 = su0.a_2()

    fun createEagerInstances() {
        if (logger.b(su0.b_2.DEBUG)) {
            logger.a(su0.b_2.DEBUG, "Eager instances ...")
        }

        // elapsed time in milliseconds
        val start = av0.a_2.a()
        instanceRegistry.b()
        val time = (av0.a_2.a() - start) / 1e6

        val message = "Eager instances created in $time ms"
        if (logger.b(su0.b_2.DEBUG)) {
            logger.a(su0.b_2.DEBUG, message)
        }
    }

    fun loadModules(
        modules: List<tu0.a_2>,
        allowOverride: Boolean = true
    ) {
        val flatten = tu0.b_2.b(modules)
        instanceRegistry.e(flatten, allowOverride)
        scopeRegistry.d(flatten)
    }

    fun useLogger(logger: su0.c_2) {
        this.logger = logger
    }
}
