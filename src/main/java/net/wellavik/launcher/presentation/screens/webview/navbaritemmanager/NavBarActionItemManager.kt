/*
 * Keeps the single nav bar button last received as JSON and turns it into display and action
 * objects on demand. updateFromJson replaces currentItem, clear empties it, and every getter reads
 * that one field, so results reflect the latest update. The action is stored untyped and converted
 * again to the matching Action class on each getter call.
 */
package net.wellavik.launcher.presentation.screens.webview.navbaritemmanager

import android.content.Context
import android.webkit.URLUtil
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.getDrawableFromMipmap
import com.bravatec.android.lib.base.interfaces.Converter
import app.logging.AppLogger as Logger
import app.res.DrawableIds

class NavBarActionItemManager(
    private val appContext: Context
) : NavBarActionContract, Converter {

    private val logTag = "NavBarActionItemManager"
    private var currentItem: NavBarActionItem? = null

    override fun updateFromJson(data: String) {
        Logger.forTag(logTag).log("Data: $data")
        // A parse failure is swallowed and stores null, so bad JSON also drops the previous
        // button.
        setActionItem(kotlin.runCatching { data.convertFromJsonRaw(NavBarActionItem::class) }.getOrNull())
        Logger.forTag(logTag).log(
            "NavBarItem: buttonIcon: ${getActionItem()?.buttonIcon}, buttonText: ${getActionItem()?.buttonText}, " +
                "buttonBadgeNumber: ${getActionItem()?.buttonBadgeNumber}, actionType: ${getActionItem()?.actionType}"
        )
        getActionItem()?.let {
            when {
                it.isJavascriptAction() -> Logger.forTag(logTag).log("Web action: ${getWebAction()?.jsAction}")
                it.isShareAction() ->
                    Logger.forTag(logTag).log("Share action: ${getShareAction()?.text}, ${getShareAction()?.dialogTitle}, ${getShareAction()?.subject}, ${getShareAction()?.gaTrackClick}")
                it.isModalAction() -> Logger.forTag(logTag).log("Modal action: ${getModalAction()?.url}")
            }
        }
    }

    override fun clear() {
        Logger.forTag(logTag).log("cleanPreviousParams")
        setActionItem(null)
    }

    override fun getIcon(): NavBarItem? {
        return getActionItem()?.let {
            when {
                it.isModalAction() || it.isJavascriptAction() -> {
                    it.buttonIcon?.let { icon ->
                        if (URLUtil.isValidUrl(icon))
                            NavBarItem.Icon.UrlIcon(icon)
                        else
                            NavBarItem.Icon.DrawableIcon(appContext.getDrawableFromMipmap(icon))
                    } ?: it.buttonText?.let { text ->
                        NavBarItem.TextItem(text)
                    }
                }
                // Share buttons ignore buttonIcon and buttonText and show the bundled share
                // drawable.
                it.isShareAction() -> NavBarItem.Icon.DrawableIcon(appContext.drawable(DrawableIds.ic_social_share))
                else -> null
            }
        }
    }

    /**
     * No actionType check happens here: the stored action is converted to ShareContent whatever
     * its type, and a null action gives null. The web and modal getters below follow the same
     * pattern.
     */
    override fun getShareAction() = getActionItem()?.action?.let { getAction ->
        getAction.toJsonElement?.let {
            it.jsonTo(Action.NativeAction.ShareContent::class)
        }
    }

    override fun getWebAction() = getActionItem()?.action?.let { getAction ->
        getAction.toJsonElement?.let {
            it.jsonTo(Action.WebAction::class)
        }
    }

    override fun getModalAction() = getActionItem()?.action?.let { getAction ->
        getAction.toJsonElement?.let {
            it.jsonTo(Action.NativeAction.OpenModal::class)
        }
    }

    override fun getActionItem() = currentItem

    private fun setActionItem(item: NavBarActionItem?) {
        currentItem = item
    }
}
