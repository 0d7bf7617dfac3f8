/*
 * Builds the home-screen profile entity from the profile network response by copying plain fields
 * and converting nested data through the helper methods. The wedding date arrives as Unix seconds
 * and becomes a Calendar through toCalendar. The start and end times arrive as hour:minute strings
 * and are parsed by parseTime. Owner and partner avatars and the venue are converted only when
 * present and stay null otherwise.
 */
package homescreen.profile.mapper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

import mapper.BaseMapper
import net.wellavik.data.network.models.homescreen.AvatarData
import net.wellavik.data.network.models.homescreen.ProfileData
import net.wellavik.data.network.models.homescreen.ProfileVenueData
import net.wellavik.domain.homescreen.avatar.model.AvatarEntity
import net.wellavik.domain.homescreen.profile.model.ProfileEntity
import net.wellavik.domain.homescreen.profile.model.ProfileVenueEntity

class ProfileMapper :
  BaseMapper<ProfileData, ProfileEntity>() {

  override fun toEntity(
    from: ProfileData
  ) = ProfileEntity(
    isMarried = from.response.isMarried,
    weddingDate = from.response.weddingDate?.let { toCalendar(it) },
    weddingStartTime = from.response.weddingStartTime?.let { parseTime(it) },
    weddingEndTime = from.response.weddingEndTime?.let { parseTime(it) },
    backgroundPhoto = from.response.backgroundPhoto,
    ownerName = from.response.formData.ownerName,
    ownerRole = from.response.formData.ownerRole,
    partnerName = from.response.formData.partnerName,
    partnerRole = from.response.formData.partnerRole,
    avatarPhotoOwner = from.response.formData.avatarPhotoOwner?.let {
      toAvatarEntity(it)
    },
    avatarPhotoPartner = from.response.formData.avatarPhotoPartner?.let {
      toAvatarEntity(it)
    },
    venue = from.response.formData.vendor?.let {
      toVenueEntity(
        it
      )
    }
  )

  fun toVenueEntity(
    profileVenueData: ProfileVenueData
  ): ProfileVenueEntity {
    with(profileVenueData) {
      return ProfileVenueEntity(
        name = name,
        id = id,
        listed = listed,
        categoryId = categoryId,
        categoryIcon = categoryIcon,
        categoryDescription = categoryDescription,
        categoryUrl = categoryUrl,
        categoryUrlTools = categoryUrlTools
      )
    }
  }

  /**
   * Only the hour and minute are meaningful, because the date part falls on the epoch day and not
   * the wedding date. A string without a valid leading hour:minute throws ParseException, which
   * stops the whole mapping.
   */
  fun parseTime(timeString: String): Calendar {
    val format = SimpleDateFormat("HH:mm")
    val date = format.parse(timeString)
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar
  }

  fun toCalendar(
    unix: Long
  ) = Calendar.getInstance().apply {
    // Scales seconds to milliseconds, so 1_000_000 becomes 1_000_000_000 ms.
    timeInMillis = TimeUnit.SECONDS.toMillis(unix)
  }

  /**
   * Replaces a null name, initial or photo URL with an empty string, so those entity fields are
   * never null; userId and colorHex pass through unchanged.
   */
  private fun toAvatarEntity(
    avatarData: AvatarData
  ) = AvatarEntity(
    name = avatarData.name.orEmpty(),
    initial = avatarData.initial.orEmpty(),
    userId = avatarData.userId,
    colorHex = avatarData.colorHex,
    urlPhoto = avatarData.urlPhoto.orEmpty()
  )
}
