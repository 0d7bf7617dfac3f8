/*
 * Fetches a GuestListAdapter from the Koin scope of the given component on each call, passing the
 * qualifier and lazy parameters through unchanged.
 */
package guestlist.dialogs

import android.content.ComponentCallbacks
import app.guestlist.adapter.GuestListAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BoundServiceProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> Any {
    private fun invoke2(): Any {
        // Returned as Any, so callers must cast it themselves.
        return callbacks.getKoinScope().get(GuestListAdapter::class, qualifier, parameters)
    }

    override fun invoke() = invoke2()
}
