/*
 * Maps an avatar-update response to an avatar entity with its image URL and a partner flag, or to
 * null when the response body is missing.
 */
package homescreen.profile.mapper

import mapper.BaseMapper
import net.wellavik.data.network.models.homescreen.UpdateAvatarImageData
import net.wellavik.domain.homescreen.profile.model.ProfileAvatarImageEntity

class AvatarImageMapper :
  BaseMapper<UpdateAvatarImageData, ProfileAvatarImageEntity?>() {

  override fun toEntity(from: UpdateAvatarImageData) =
    from.response?.run {
      ProfileAvatarImageEntity(
        imageUrl = img,
        avatarIsPartner(from)
      )
    }

  /**
   * Compares the role ignoring case, so "Partner" also counts; a null response or role gives
   * false.
   */
  fun avatarIsPartner(
    avatarImageData: UpdateAvatarImageData
  ) = avatarImageData.response?.role.equals("partner", true)
}
