/*
 * Contract for screens that load share-countdown content and expose it as observable view state,
 * with retry coming from BaseView.
 */
package home.pellarex

import androidx.lifecycle.LiveData
import app.callbacks2.BaseView
import net.wellavik.libraries.base.classes.ViewState

interface ShareCountdownViewModel : BaseView {
    val state: LiveData<ViewState>

    fun loadShareCountdown()
}
