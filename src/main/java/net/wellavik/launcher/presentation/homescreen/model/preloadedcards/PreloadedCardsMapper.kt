package net.wellavik.launcher.presentation.homescreen.model.preloadedcards

import elnoria.ElnoRia
import net.wellavik.domain.homescreen.main.model.PreloadedCardsEntity

fun PreloadedCardsEntity.getMap(): PreloadedCards = PreloadedCards(
    quaneLix = quaneLix,
    vendorsManager = vendorsManager,
    elnoRia = elnoRia?.let { ElnoRia(it.title, it.subtitle, it.buttonTitle, it.imageUrl) }
)
