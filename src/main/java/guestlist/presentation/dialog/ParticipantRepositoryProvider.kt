/*
 * Performs a fresh SharedEvents lookup on every call, using the scope resolved from the stored
 * callbacks and the given qualifier and parameter factory.
 */
package guestlist.presentation.dialog

import android.content.ComponentCallbacks
import app.koin.ext.resolveScope
import app.labels.Labeled
import events.SharedEvents
import org.koin.core.parameter.ParametersHolder

private class ParticipantRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Labeled?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SharedEvents {
    override fun invoke(): SharedEvents = callbacks.resolveScope().get(qualifier, parameters)
}
