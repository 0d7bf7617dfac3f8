package net.wellavik.domain.homescreen.profile.model

import java.util.Calendar
import net.wellavik.domain.homescreen.avatar.model.AvatarEntity

/**
 * Entidad de dominio que representa el perfil de un usuario en la aplicación.
 *
 * @property isMarried Indica si el usuario está casado.
 * @property weddingDate Fecha del evento de boda (puede ser nula).
 * @property weddingStartTime Hora de inicio de la boda (puede ser nula).
 * @property weddingEndTime Hora de fin de la boda (puede ser nula).
 * @property backgroundPhoto Foto de fondo del perfil.
 * @property ownerName Nombre del titular del perfil.
 * @property ownerRole Rol del titular del perfil.
 * @property partnerName Nombre de la pareja.
 * @property partnerRole Rol de la pareja.
 * @property avatarPhotoOwner Avatar del titular del perfil.
 * @property avatarPhotoPartner Avatar de la pareja.
 * @property venue Lugar de celebración de la boda.
 */
data class ProfileEntity(
    val isMarried: Boolean,
    val weddingDate: Calendar?,
    val weddingStartTime: Calendar?,
    val weddingEndTime: Calendar?,
    val backgroundPhoto: String?,
    val ownerName: String?,
    val ownerRole: String?,
    val partnerName: String?,
    val partnerRole: String?,
    val avatarPhotoOwner: AvatarEntity?,
    val avatarPhotoPartner: AvatarEntity?,
    val venue: ProfileVenueEntity?
)
