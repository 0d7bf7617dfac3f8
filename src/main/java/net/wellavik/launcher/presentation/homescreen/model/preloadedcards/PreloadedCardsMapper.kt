package net.wellavik.launcher.presentation.homescreen.model.preloadedcards

import elnoria.WeddingDetails
import net.wellavik.domain.homescreen.main.model.PreloadedCardsEntity

/**
 * Copies stats and the vendors manager unchanged and rebuilds wedding details from four of its
 * fields, staying null when absent.
 */
fun PreloadedCardsEntity.getMap(): PreloadedCards = PreloadedCards(
    stats = stats,
    vendorsManager = vendorsManager,
    weddingDetails = weddingDetails?.let { WeddingDetails(it.title, it.subtitle, it.buttonTitle, it.imageUrl) }
)
