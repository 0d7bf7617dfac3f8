package net.wellavik.domain.homescreen.profile.model

/**
 * Entidad de dominio que representa la imagen de un avatar que se muestra en el perfil.
 */
data class ProfileAvatarImageEntity(
    val imageUrl: String,
    val isPartner: Boolean,
)
