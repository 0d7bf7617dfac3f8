/*
 * Maps a cover-image update response to a cover entity that carries only the image URL, or to null
 * when the response body is missing.
 */
package homescreen.profile.mapper

import mapper.BaseMapper
import net.wellavik.data.network.models.homescreen.UpdateCoverImageData
import net.wellavik.domain.homescreen.profile.model.ProfileCoverImageEntity

class CoverImageMapper :
  BaseMapper<UpdateCoverImageData, ProfileCoverImageEntity?>() {

  override fun toEntity(from: UpdateCoverImageData) =
    from.response?.let {
      ProfileCoverImageEntity(
        imageUrl = it.img
      )
    }
}
