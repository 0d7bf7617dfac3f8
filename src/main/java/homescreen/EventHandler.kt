/*
 * Passes each image source event, together with the activity and home fragment, to
 * ImageActions.dispatch.
 */
package homescreen

import androidx.fragment.app.FragmentActivity
import images.ImageActions
import images.ImageSource

class EventHandler(
    private val activity: FragmentActivity,
    private val fragment: HomeFragment
) : (ImageSource) -> Unit {
    override fun invoke(event: ImageSource) {
        ImageActions.dispatch(activity, fragment, event)
    }
}
