/*
 * Builds the navigation cards for the wedding tools, with one factory method per tool. Each card
 * sets a link type, a label, a url pattern, a web view path and an analytics event chosen by
 * whether the user is logged in. createCards puts the cards together in a fixed order and leaves
 * out the website, saved users and paper cards when their flags are off, so the result has six to
 * nine cards. Only the registry card also takes the endpoint config, and its web base url is then
 * set from that config's webUrl.
 */
package wedding.links

import app.analytics.ToolsTracking
import app.common.AppStrings
import app.common.LinkType
import app.endpoints.UrlConfig
import navigation.menu.NavigationItem

/**
 * Holds no state; every factory is in the companion.
 */
internal class WeddingCardFactory {
    companion object {

        /**
         * The web view path is a planning page, not the slug used in the language menus, while the
         * url pattern matches theirs.
         */
        fun budgetCard(
            webBaseUrl: String,
            isUserLogged: Boolean
        ) = NavigationItem(
            link = LinkType.BUDGET,
            name = AppStrings.BUDGET,
            baseUrl = webBaseUrl,
            urlPattern = "/tools/Budget",
            webViewPath = "/wedding-planning/wedding-budget.html",
            trackingEvent = ToolsTracking.budgetToolEvent(isUserLogged)
        )

        fun checklistCard(
            webBaseUrl: String,
            isUserLogged: Boolean
        ) = NavigationItem(
            link = LinkType.CHECKLIST,
            name = AppStrings.CHECKLIST,
            baseUrl = webBaseUrl,
            urlPattern = "/tools/Checklist",
            webViewPath = "/wedding-checklists.html",
            trackingEvent = ToolsTracking.checklistToolEvent(isUserLogged)
        )

        /**
         * The url pattern and the web view path are the same page. The card is tracked with the
         * favorites event.
         */
        fun savedUsersCard(
            webBaseUrl: String,
            isUserLogged: Boolean
        ) = NavigationItem(
            link = LinkType.SAVED_USERS,
            name = AppStrings.SAVED_USERS,
            baseUrl = webBaseUrl,
            urlPattern = "/users-saved.php",
            webViewPath = "/users-saved.php",
            trackingEvent = ToolsTracking.favoritesToolEvent(isUserLogged)
        )

        /**
         * Uses the ALBUM link type with the WEDSHOOTS label, and the same paths as the English
         * menu's WEDSHOOTS item. It is tracked with the wedding guest event.
         */
        fun albumCard(
            webBaseUrl: String,
            isUserLogged: Boolean
        ) = NavigationItem(
            link = LinkType.ALBUM,
            name = AppStrings.WEDSHOOTS,
            baseUrl = webBaseUrl,
            urlPattern = "/tools/Wedshoots",
            webViewPath = "/album-wedding-wedshoots",
            trackingEvent = ToolsTracking.weddingGuestToolEvent(isUserLogged)
        )

        fun guestsCard(
            webBaseUrl: String,
            isUserLogged: Boolean
        ) = NavigationItem(
            link = LinkType.GUESTS,
            name = AppStrings.GUESTS,
            baseUrl = webBaseUrl,
            urlPattern = "/tools/Guests",
            webViewPath = "/wedding-planning/wedding-guests-list.html",
            trackingEvent = ToolsTracking.guestListToolEvent(isUserLogged)
        )

        /**
         * The url pattern and the web view path are the same page.
         */
        fun paperCard(
            webBaseUrl: String,
            isUserLogged: Boolean
        ) = NavigationItem(
            link = LinkType.PAPER,
            name = AppStrings.PAPER,
            baseUrl = webBaseUrl,
            urlPattern = "/wedding-paper",
            webViewPath = "/wedding-paper",
            trackingEvent = ToolsTracking.invitationsToolEvent(isUserLogged)
        )

        /**
         * Both paths carry embed=true in their query. The config is used only for the base url
         * step below.
         */
        fun registryCard(
            endpointsConfig: UrlConfig,
            webBaseUrl: String,
            isUserLogged: Boolean
        ) = NavigationItem(
            link = LinkType.REGISTRY,
            name = AppStrings.REGISTRY,
            baseUrl = webBaseUrl,
            urlPattern = "/wedding-registry/manage?embed=true",
            webViewPath = "/wedding-registry?embed=true",
            trackingEvent = ToolsTracking.registryToolEvent(isUserLogged)
        ).apply {
            // Called after the item is built with webBaseUrl, passing the endpoint config's
            // webUrl; whatever setWebBaseUrl changes applies to this card only.
            setWebBaseUrl(endpointsConfig.webUrl)
        }

        fun vendorsCard(
            webBaseUrl: String,
            isUserLogged: Boolean
        ) = NavigationItem(
            link = LinkType.VENDORS,
            name = AppStrings.VENDORS,
            baseUrl = webBaseUrl,
            urlPattern = "/tools/Vendors",
            webViewPath = "/wedding-planning/vendor-manager.html",
            trackingEvent = ToolsTracking.vendorManagerToolEvent(isUserLogged)
        )

        /**
         * Uses the same url pattern as the menus' website items, but the web view path opens the
         * website wizard. Both paths keep actionReferrer=850.
         */
        fun websiteCard(
            webBaseUrl: String,
            isUserLogged: Boolean
        ) = NavigationItem(
            link = LinkType.WEBSITE,
            name = AppStrings.WEBSITE,
            baseUrl = webBaseUrl,
            urlPattern = "/website/index.php?actionReferrer=850",
            webViewPath = "/tools/website-wizard?actionReferrer=850",
            trackingEvent = ToolsTracking.weddingWebsiteToolEvent(isUserLogged)
        )

        /**
         * Example: with showWeddingWebsite true and showFavorites and showPaper false, the result
         * is checklist, website, vendors, guests, budget, registry, album, which is seven cards.
         * With all three flags on it is nine; with all off it is six.
         */
        fun createCards(
            endpointsConfig: UrlConfig,
            webBaseUrl: String,
            isUserLogged: Boolean,
            showWeddingWebsite: Boolean,
            showFavorites: Boolean,
            showPaper: Boolean
        ): List<NavigationItem> {
            // A new list is made on each call, and cards are added in the order written, which is
            // the order callers get.
            return ArrayList<NavigationItem>().apply {

                checklistCard(
                    webBaseUrl,
                    isUserLogged
                ).also { it ->
                    add(it)
                }

                // The website card comes right after checklist, and only when this flag is on.
                if (showWeddingWebsite) {
                    websiteCard(
                        webBaseUrl,
                        isUserLogged
                    ).also { add(it) }
                }

                vendorsCard(
                    webBaseUrl,
                    isUserLogged
                ).also { add(it) }

                guestsCard(
                    webBaseUrl,
                    isUserLogged
                ).also { add(it) }

                budgetCard(
                    webBaseUrl,
                    isUserLogged
                ).also { add(it) }

                // The registry card is always added here, whatever the flags.
                registryCard(
                    endpointsConfig,
                    webBaseUrl,
                    isUserLogged
                ).also { add(it) }

                // The saved users card is placed between registry and album, and only when
                // favorites are shown.
                if (showFavorites) {
                    savedUsersCard(
                        webBaseUrl,
                        isUserLogged
                    ).also { add(it) }
                }

                albumCard(
                    webBaseUrl,
                    isUserLogged
                ).also { add(it) }

                // The paper card is always last when it is present.
                if (showPaper) {
                    paperCard(
                        webBaseUrl,
                        isUserLogged
                    ).also { add(it) }
                }
            }
        }
    }
}
