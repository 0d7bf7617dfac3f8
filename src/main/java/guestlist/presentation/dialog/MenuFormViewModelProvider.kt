/*
 * Every call looks up a GuestListAdapter in the scope that resolveScope() yields for the stored
 * callbacks, with the optional qualifier and parameter factory passed straight through.
 */
package guestlist.presentation.dialog

import android.content.ComponentCallbacks
import app.guestlist.adapter.GuestListAdapter
import app.koin.ext.resolveScope
import app.labels.Labeled
import org.koin.core.parameter.ParametersHolder

private class MenuFormViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Labeled?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GuestListAdapter {
    override fun invoke(): GuestListAdapter = callbacks.resolveScope().get(qualifier, parameters)
}
