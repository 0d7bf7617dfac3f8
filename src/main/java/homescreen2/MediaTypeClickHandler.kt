/*
 * Turns a clicked button id into a gallery or camera pick through ConversationActions, choosing
 * the ImageSource by the picture the button belongs to: cover, user avatar or partner avatar.
 */
package homescreen2

import imagepicker.ConversationActions
import imagepicker.ImageSource

class MediaTypeClickHandler(private val fragment: HomeScreenFragment) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // Does nothing when the fragment has no activity, since every picker call needs one; ids
        // other than the six buttons below are ignored as well.
        fragment.activity?.let { activity ->
            when (it) {
                // Buttons come in gallery/camera pairs per picture; for example covers_camera_btn
                // opens the camera with ImageSource.COVER.
                R.id.covers_gallery_btn -> ConversationActions.openGallery(
                    activity,
                    fragment,
                    ImageSource.COVER
                )

                R.id.covers_camera_btn -> ConversationActions.openCamera(
                    activity,
                    fragment,
                    ImageSource.COVER
                )

                // The user_profile_photo pair targets ImageSource.USER_AVATAR.
                R.id.user_profile_photo_gallery_btn -> ConversationActions.openGallery(
                    activity,
                    fragment,
                    ImageSource.USER_AVATAR
                )

                R.id.user_profile_photo_camera_btn -> ConversationActions.openCamera(
                    activity,
                    fragment,
                    ImageSource.USER_AVATAR
                )

                // The couple_profile_photo pair targets ImageSource.PARTNER_AVATAR.
                R.id.couple_profile_photo_gallery_btn -> ConversationActions.openGallery(
                    activity,
                    fragment,
                    ImageSource.PARTNER_AVATAR
                )

                R.id.couple_profile_photo_camera_btn -> ConversationActions.openCamera(
                    activity,
                    fragment,
                    ImageSource.PARTNER_AVATAR
                )

                else -> Unit
            }
        }
    }
}
