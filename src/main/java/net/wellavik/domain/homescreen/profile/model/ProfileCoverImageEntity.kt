package net.wellavik.domain.homescreen.profile.model

/**
 * Entidad de dominio que representa la imagen de portada del perfil.
 */
data class ProfileCoverImageEntity(
    val imageUrl: String
)
