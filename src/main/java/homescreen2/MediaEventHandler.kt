/*
 * Passes each ImageSource event straight to ConversationActions.handleEvent, together with the
 * activity and home screen fragment given at construction.
 */
package homescreen2

import androidx.fragment.app.FragmentActivity
import imagepicker.ConversationActions
import imagepicker.ImageSource

/**
 * The activity is held from construction on, unlike handlers that read fragment.activity per call.
 */
class MediaEventHandler(
    private val activity: FragmentActivity,
    private val fragment: HomeScreenFragment
) : (ImageSource) -> Unit {
    override fun invoke(it: ImageSource) {
        onMediaEvent(it)
    }

    private fun onMediaEvent(it: ImageSource) {
        ConversationActions.handleEvent(
            activity,
            fragment,
            it
        )
    }

}
