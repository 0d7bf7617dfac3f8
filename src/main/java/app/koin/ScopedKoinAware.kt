package app.koin

import xu0.Scope

interface ScopedKoinAware : KoinAware {

    /**
     * Implementers return the scope their dependencies should be resolved from, on top of the
     * global koin instance.
     */
    fun getScope(): Scope
}
