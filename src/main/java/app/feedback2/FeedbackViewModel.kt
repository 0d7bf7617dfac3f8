/*
 * Interface a feedback screen uses to submit text and to observe the sending state.
 */
package app.feedback2

import androidx.lifecycle.LiveData
import net.wellavik.libraries.base.classes.ViewState

interface FeedbackViewModel {

    val viewState: LiveData<ViewState>

    fun sendMessage(message: String)
}
