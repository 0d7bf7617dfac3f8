/*
 * Converts the domain vendor-layer entity tree into presentation models through one getMap
 * extension per type: VendorLayerEntity calls the OptionsEntity and LinkEntity mappers,
 * OptionsEntity calls the Search and Found mappers, and Found calls the VendorInfo mapper. Each
 * nullable child goes through ?., so a missing child becomes null instead of failing.
 */
package net.wellavik.launcher.presentation.homescreen.model.vendorLayer

import net.wellavik.domain.homescreen.main.model.FoundEntity
import net.wellavik.domain.homescreen.main.model.LinkEntity
import net.wellavik.domain.homescreen.main.model.OptionsEntity
import net.wellavik.domain.homescreen.main.model.SearchEntity
import net.wellavik.domain.homescreen.main.model.VendorInfoEntity
import net.wellavik.domain.homescreen.main.model.VendorLayerEntity
import net.wellavik.launcher.presentation.homescreen.model.trackingparams.manualClickMap
import net.wellavik.launcher.presentation.homescreen.model.trackingparams.map

fun VendorLayerEntity.getMap(): VendorLayer = VendorLayer(
    title = title,
    options = options?.getMap(),
    link = link?.getMap(),
    trackingParams = trackingParams?.map
)

fun OptionsEntity.getMap(): Options = Options(
    search = search?.getMap(),
    found = found?.getMap()
)

fun SearchEntity.getMap(): Search = Search(
    title = title,
    url = url,
    trackingParams = trackingParams?.map
)

fun FoundEntity.getMap(): Found = Found(
    title = title,
    vendor = vendor?.getMap(),
    trackingParams = trackingParams?.map
)

fun VendorInfoEntity.getMap(): VendorInfo = VendorInfo(
    categoryId = categoryId,
    categoryIcon = categoryIcon,
    categoryDescription = categoryDescription,
    categoryUrl = categoryUrl,
    categoryUrlTools = categoryUrlTools
)

/**
 * Unlike the other mappers, which convert tracking parameters with map, the link uses the
 * manualClickMap conversion.
 */
fun LinkEntity.getMap(): Link = Link(
    title = title,
    url = url,
    trackingParams = trackingParams?.manualClickMap
)
