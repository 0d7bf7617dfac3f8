/*
 * Builds a DependencyContainer step by step. withModules and withModule load module lists into the
 * container and return the same builder, so calls chain, and createEagerInstances forwards to the
 * container. Override is passed as true on every load, since allowOverride is never changed here.
 */
package app.di10

class ContainerBuilder {
    val container = DependencyContainer()
    private var allowOverride = true

    fun createEagerInstances() {
        container.createEagerInstances()
    }

    private fun loadModules(modules: List<tu0.a_2>) {
        container.loadModules(modules, allowOverride)
    }

    fun withModules(modules: List<tu0.a_2>): ContainerBuilder = apply {
        val level = su0.b_2.INFO
        // Both branches load the modules exactly once; only the first also measures the load and
        // logs the definition count at INFO.
        if (container.logger.b(level)) {
            // elapsed time in milliseconds
            val start = av0.a_2.a()
            loadModules(modules)
            val time = (av0.a_2.a() - start) / 1e6
            val size = container.instanceRegistry.j()
            container.logger.a(level, "loaded $size definitions in $time ms")
        } else {
            loadModules(modules)
        }
    }

    fun withModule(modules: tu0.a_2) =
        withModules(listOf(modules))

    companion object {

        fun create() = ContainerBuilder()
    }
}
