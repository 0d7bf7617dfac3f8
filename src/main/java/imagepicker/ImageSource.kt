package imagepicker

/**
 * Which home image the picker fills: the cover photo or one of the couple's avatars.
 */
enum class ImageSource {
    COVER, USER_AVATAR, PARTNER_AVATAR
}
