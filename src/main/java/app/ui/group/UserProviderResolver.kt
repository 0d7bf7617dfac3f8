/*
 * Returns a UserProvider from invoke by passing the stored component to eu0.a_2.a, then the class,
 * qualifier and parameters to b.
 */
package app.ui.group

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import user.UserProvider
import app.labels.a_2

/**
 * Resolves a [UserProvider] from the scope of the given component.
 */
class UserProviderResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: Function0<*>?
) : () -> UserProvider {
    /**
     * The lookup runs again on each call, and no result is kept.
     */
    override operator fun invoke() : UserProvider = eu0.a_2.a(callbacks).let { scope ->
        scope.b(UserProvider::class, qualifier, parameters)
    }
}
