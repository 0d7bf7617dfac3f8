/*
 * Plain holder for one home-screen card's optional texts and image URL; each field defaults to
 * null.
 */
package net.wellavik.domain.homescreen.main.model

data class WeddingDetailsCardEntity (
    val title: String? = null,
    val subtitle: String? = null,
    val buttonTitle: String? = null,
    val imageUrl: String? = null
)
