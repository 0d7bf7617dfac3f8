/*
 * Converts the home screen network model MainData into a MainEntity domain model. toEntity reads
 * from the response and its mainInfo block and hands each nested block to a private extension that
 * builds the matching entity, going down through menus, cards, layers and reviews. Blocks reached
 * with ?. stay null when absent, while response, mainInfo, userData and cards are read directly.
 * Tracking data and some cards go through converters imported from other packages. The class keeps
 * no fields, so its conversions don't depend on call order.
 */
package homescreen.mapper

import mapper.BaseMapper
import q20.toEntity
import quanelix.StatsMapper.responseToEntity
import tracking.toTrackingParams
import soldetro.VendorReviewsButtonEntity
import soldetro.VendorReviewsButtonGroupEntity
import soldetro.VendorReviewsEntity
import soldetro.VendorReviewsHiredVendorEntity
import vendor.team.responseToVendorTeamEntity
import whatsnew.WhatsNewLayerEntity
import net.wellavik.data.network.models.homescreen.AvatarData
import net.wellavik.data.network.models.homescreen.FoundData
import net.wellavik.data.network.models.homescreen.LinkData
import net.wellavik.data.network.models.homescreen.MainData
import net.wellavik.data.network.models.homescreen.MainDealsData
import net.wellavik.data.network.models.homescreen.MenuData
import net.wellavik.data.network.models.homescreen.MenuItemData
import net.wellavik.data.network.models.homescreen.MenuSectionData
import net.wellavik.data.network.models.homescreen.OptionsData
import net.wellavik.data.network.models.homescreen.PendingMessageData
import net.wellavik.data.network.models.homescreen.PreloadedCardsData
import net.wellavik.data.network.models.homescreen.SearchData
import net.wellavik.data.network.models.homescreen.UserDataData
import net.wellavik.data.network.models.homescreen.VendorInfoData
import net.wellavik.data.network.models.homescreen.VendorLayerData
import net.wellavik.data.network.models.homescreen.WebsiteData
import net.wellavik.data.network.models.homescreen.WhatsNewLayerData
import net.wellavik.data.network.models.homescreen.bralaria.VendorReviewsButtonData
import net.wellavik.data.network.models.homescreen.bralaria.VendorReviewsButtonGroupData
import net.wellavik.data.network.models.homescreen.bralaria.VendorReviewsData
import net.wellavik.data.network.models.homescreen.bralaria.VendorReviewsHiredVendorData
import net.wellavik.domain.homescreen.avatar.model.AvatarEntity
import net.wellavik.domain.homescreen.main.model.FoundEntity
import net.wellavik.domain.homescreen.main.model.LinkEntity
import net.wellavik.domain.homescreen.main.model.MainDealsEntity
import net.wellavik.domain.homescreen.main.model.MainEntity
import net.wellavik.domain.homescreen.main.model.MenuEntity
import net.wellavik.domain.homescreen.main.model.MenuItemEntity
import net.wellavik.domain.homescreen.main.model.MenuSectionEntity
import net.wellavik.domain.homescreen.main.model.OptionsEntity
import net.wellavik.domain.homescreen.main.model.PendingMessageEntity
import net.wellavik.domain.homescreen.main.model.PreloadedCardsEntity
import net.wellavik.domain.homescreen.main.model.SearchEntity
import net.wellavik.domain.homescreen.main.model.UserDataEntity
import net.wellavik.domain.homescreen.main.model.VendorInfoEntity
import net.wellavik.domain.homescreen.main.model.VendorLayerEntity
import net.wellavik.domain.homescreen.main.model.WebsiteEntity

/**
 * Maps the home screen main data model and its nested data models to domain entities.
 */

class HomeScreenMapper : BaseMapper<MainData, MainEntity>() {

    /**
     * A null name, initial or urlPhoto becomes an empty string through orEmpty, while userId and
     * colorHex are passed through unchanged.
     */
    private fun AvatarData.toAvatarEntity() =
        AvatarEntity(
            name = name.orEmpty(),
            initial = initial.orEmpty(),
            userId = userId,
            colorHex = colorHex,
            urlPhoto = urlPhoto.orEmpty(),
        )

    /**
     * vendor is converted without a null check, unlike trackingParams, which stays null when
     * absent.
     */
    private fun FoundData.toFoundEntity() =
        FoundEntity(
            title = title,
            vendor = vendor.toVendorInfoEntity(),
            trackingParams = trackingParams?.toTrackingParams()
        )

    private fun LinkData.toLinkEntity() =
        LinkEntity(
            title = title,
            url = url,
            trackingParams = trackingParams?.toTrackingParams()
        )

    /**
     * The "view all" title and url are both taken from the nested link, which is read without a
     * null check, and items are handed over unchanged as deals.
     */
    private fun MainDealsData.toMainDealsEntity() =
        MainDealsEntity(
            viewAllTitle = link.title,
            viewAllUrl = link.url,
            deals = items,
        )

    /**
     * A missing logoutButton or items list stays null rather than becoming an empty value, and
     * each section builds its children through toMenuItemEntity.
     */
    private fun MenuData.toMenuEntity() =
        MenuEntity(
            logoutButton = logoutButton?.toMenuItemEntity(),
            items = items?.map {
                it.toMenuSectionEntity()
            },
        )

    /**
     * The explicit return type is needed because the function calls itself for submenu, and Kotlin
     * can't infer the type of a recursive expression body. Nesting depth therefore follows the
     * data. trackingParams is copied as it is rather than passed through toTrackingParams.
     */
    private fun MenuItemData.toMenuItemEntity(): MenuItemEntity =
        MenuItemEntity(
            title = title,
            icon = icon,
            url = url,
            type = type,
            badge = badge,
            submenu = submenu?.map { it.toMenuItemEntity() },
            trackingParams = trackingParams
        )

    /**
     * A null children list stays null, and a non-null one maps each child through the recursive
     * toMenuItemEntity.
     */
    private fun MenuSectionData.toMenuSectionEntity() =
        MenuSectionEntity(
            title = title,
            children = children?.map { it.toMenuItemEntity() },
        )

    private fun SearchData.toSearchEntity() =
        SearchEntity(
            title = title,
            url = url,
            trackingParams = trackingParams?.toTrackingParams()
        )

    private fun OptionsData.toOptionsEntity() =
        OptionsEntity(
            search = search?.toSearchEntity(),
            found = found?.toFoundEntity()
        )

    private fun PendingMessageData.toPendingMessageEntity() =
        PendingMessageEntity(
            title = title,
            link = link
        )

    /**
     * Each card kind is taken from the first list element where that field is non-null, and later
     * elements are ignored. For example, with [A(quaneLix = null, vendorsManager = X), B(quaneLix
     * = Y)], navCard comes from Y and vendorManager from X. An empty list, or a kind found in no
     * element, gives null for that card.
     */
    private fun List<PreloadedCardsData>.toPreloadedCardsEntity(): PreloadedCardsEntity {
        val navCard = this
            .firstNotNullOfOrNull { it.quaneLix }
            ?.responseToEntity()

        val vendorManager = this
            .firstNotNullOfOrNull { it.vendorsManager }
            ?.let(::responseToVendorTeamEntity)

        val weddingDetailsEntity = this
            .firstNotNullOfOrNull { it.elnoRiaCard }
            ?.toEntity()

        // The arguments are positional, so their order must match the PreloadedCardsEntity
        // constructor.
        return PreloadedCardsEntity(navCard, vendorManager, weddingDetailsEntity)
    }

    /**
     * The data field rol is stored as role, and menu here is a flat list of MenuItemEntity, not a
     * MenuEntity.
     */
    private fun UserDataData.toUserDataEntity() =
        UserDataEntity(
            isLogged = isLogged,
            numMessages = numMessages,
            urlMessages = urlMessages,
            avatar = avatar?.toAvatarEntity(),
            role = rol,
            profileUrl = profileUrl,
            name = name,
            menu = menu?.map { it.toMenuItemEntity() }
        )

    private fun VendorInfoData.toVendorInfoEntity() =
        VendorInfoEntity(
            categoryId = categoryId,
            categoryIcon = categoryIcon,
            categoryDescription = categoryDescription,
            categoryUrl = categoryUrl,
            categoryUrlTools = categoryUrlTools
        )

    /**
     * Tracking is read from trackingParamsData, and options and link stay null when absent.
     */
    private fun VendorLayerData.toVendorLayerEntity() =
        VendorLayerEntity(
            title = title,
            options = options?.toOptionsEntity(),
            link = link?.toLinkEntity(),
            trackingParams = trackingParamsData?.toTrackingParams()
        )

    private fun WebsiteData.toWebsiteEntity() =
        WebsiteEntity(
            title = title,
            url = url,
            displayUrl = displayUrl,
            highlighted = highlighted
        )

    /**
     * Each button is converted through the public toButtonEntity, and a missing main or close
     * stays null.
     */
    private fun VendorReviewsButtonGroupData.toButtonGroupEntity() =
        VendorReviewsButtonGroupEntity(main = main?.toButtonEntity(), close = close?.toButtonEntity())

    /**
     * A null vendors list stays null, and each present vendor goes through toHiredVendorEntity.
     */
    private fun VendorReviewsData.toVendorReviewsEntity() =
        VendorReviewsEntity(
            vendors = vendors?.map {
                it.toHiredVendorEntity()
            },
            vendorsTitle = vendorsTitle,
            title = title,
            subtitle = subtitle,
            buttons = buttons?.toButtonGroupEntity(),
            trackingParams = trackingParams?.toTrackingParams()
        )

    private fun VendorReviewsHiredVendorData.toHiredVendorEntity() =
        VendorReviewsHiredVendorEntity(
            name = name,
            image = image,
            categoryName = categoryName,
            url = url,
            tracking = tracking
        )

    /**
     * The carousel and button entities are always created, even when the data's carousel or button
     * is null. In that case their fields are null, so callers see non-null wrappers with empty
     * content.
     */
    private fun WhatsNewLayerData.toWhatsNewLayerEntity() =
        WhatsNewLayerEntity(
            title = title,
            subtitle = subtitle,
            carousel = WhatsNewLayerEntity.CarouselEntity(
                title = carousel?.title,
                carouselItem = carousel?.items?.map {
                    // The layout is chosen by comparing each CarouselLayout's layoutId() with the
                    // item's layout, and the first match in declaration order wins. A null layout
                    // or an id that no constant matches gives null. The link is always built, with
                    // a missing title or url turned into an empty string and trackingParams copied
                    // as it is.
                    WhatsNewLayerEntity.CarouselItemEntity(
                        name = it.name,
                        layout = WhatsNewLayerEntity.CarouselItemEntity.CarouselLayout.values()
                            .firstOrNull { layout -> it.layout?.let { l -> layout.layoutId() == l } == true },
                        thumbDesktop = it.thumbDesktop,
                        thumbMobile = it.thumbMobile,
                        link = WhatsNewLayerEntity.CarouselItemEntity.CarouselLinkEntity(
                            title = it.link?.title ?: "",
                            url = it.link?.url ?: "",
                            trackingParams = it.link?.trackingParams
                        )
                    )
                }
            ),
            button = WhatsNewLayerEntity.WhatsNewButtonEntity(
                title = button?.title,
                url = button?.url
            )
        )

    /**
     * Unlike the other converters this one is public, and toButtonGroupEntity uses it for both
     * buttons.
     */
    fun VendorReviewsButtonData.toButtonEntity(): VendorReviewsButtonEntity =
        VendorReviewsButtonEntity(
            title = title,
            url = url,
            trackingParams = trackingParams?.toTrackingParams()
        )

    /**
     * Every nested block is converted here in a single constructor call. Blocks read with ?. map
     * to null when absent, but response, mainInfo, userData and cards are dereferenced directly.
     * showWeddingDetails turns the nullable flag into a plain Boolean, so showElnoRia = null gives
     * false and only true gives true. sections, alerts and trackingInfo are copied as they are.
     */
    override fun toEntity(from: MainData): MainEntity =
        MainEntity(
            title = from.response.mainInfo.titleString,
            weddingDate = from.response.mainInfo.weddingDate,
            backgroundPhoto = from.response.mainInfo.backgroundPhoto,
            avatarOwner = from.response.mainInfo.avatarOwner?.toAvatarEntity(),
            avatarPartner = from.response.mainInfo.avatarPartner?.toAvatarEntity(),
            venueName = from.response.mainInfo.venueName,
            website = from.response.mainInfo.website?.toWebsiteEntity(),
            menu = from.response.menu?.toMenuEntity(),
            sections = from.response.sections,
            userData = from.response.userData.toUserDataEntity(),
            cards = from.response.cards.toPreloadedCardsEntity(),
            deals = from.response.dealsLayer?.toMainDealsEntity(),
            alerts = from.response.mainInfo.alerts,
            pendingMessages = from.response.mainInfo.pendingMessages?.toPendingMessageEntity(),
            trackingInfo = from.response.trackingInfo,
            hasToShowInitPlanner = from.response.mainInfo.hasToShowInitPlanner,
            showWeddingDetails = from.response.mainInfo.showElnoRia == true,
            whatsNewLayer = from.response.whatsNewLayer?.toWhatsNewLayerEntity(),
            vendorLayerEntity = from.response.vendorLayer?.toVendorLayerEntity(),
            vendorReviews = from.response.bralaRia?.toVendorReviewsEntity()
        )

}
