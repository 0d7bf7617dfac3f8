/*
 * Extends KoinAware for implementers that must also expose a Koin Scope.
 */
package app.koin

import org.koin.core.scope.Scope

interface ScopedKoinAware : KoinAware {

    fun getScope(): Scope
}
