/*
 * Keeps two string triples (method, parameter, icon) set by the screen and draws only the
 * secondary one into the toolbar. The primary triple is just stored and read back through the
 * getters. updateMenu draws the secondary action either as a custom filter action via
 * addToolbarAction or as a tinted menu item. Taps go to runAction, which maps the method name to
 * loading a URL or running JavaScript in the screen state. clearActions resets all six fields to
 * null.
 */
package app.web.toolbar

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.flags4.FeatureFlags
import app.screens.ToolbarWebScreen
import resources.ColorResIds
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.getResourceIdFromDrawable
import com.bravatec.android.lib.android.extensions.getResourceIdFromMipmap
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import java.net.URL

class WebToolbarMenuImpl(
    private val appContext: Context,
    private val webScreen: ToolbarWebScreen,
    private val flagSystemManager: FeatureFlags
) : WebToolbarMenu {

    private var primaryMethod: String? = null
    private var primaryParam: String? = null
    private var primaryIcon: String? = null
    private var secondaryMethod: String? = null
    private var secondaryParam: String? = null
    private var secondaryIcon: String? = null

    override fun getPrimaryIcon(): String? {
        return primaryIcon
    }

    override fun getPrimaryParam(): String? {
        return primaryParam
    }

    override fun updateMenu(clearMenu: Boolean) {
        // Without screen state nothing is drawn, not even the clearing of the menu.
        webScreen.screenState ?: return
        val toolbar = webScreen.toolbar
        if (clearMenu && toolbar != null) {
            toolbar.menu.clear()
        }

        // The listener reads the fields at click time, so a later setSecondaryAction takes effect
        // without redrawing.
        val onClick = View.OnClickListener { view ->
            val method = secondaryMethod
            val param = secondaryParam
            if (method != null && param != null) {
                runAction(method, param)
            }
        }

        // A local copy, so mapping "add" to the plus icon does not change the stored field.
        var secondaryIcon = secondaryIcon
        secondaryIcon?.let {
            // "add" is shown with the filled plus icon
            secondaryIcon = if (secondaryIcon == "add") "prism_ic_circle_plus_filled" else secondaryIcon
            // An icon such as "FilterList" takes this branch only if the flag is on and the URL
            // has no destCountry query. With "?destCountry=ES" it falls through to the menu-item
            // branch.
            if (secondaryIcon!!.startsWith("filter", true) && flagSystemManager.isToolbarFilterEnabled() && !hasDestCountryQuery(webScreen)) {
                webScreen.addToolbarAction(secondaryIcon!!, onClick)
            } else if (secondaryMethod != null) {
                // getIconId returns 0 when neither a mipmap nor a drawable of that name exists.
                val resourceId = getIconId(secondaryIcon)
                val iconDrawable = appContext.drawable(resourceId)
                if (iconDrawable != null) {
                    // Only the plus icon gets plusIconTint; every other icon gets defaultIconTint.
                    val colorResToUse = ColorResIds.plusIconTint.takeIf {
                        secondaryIcon == "prism_ic_circle_plus_filled"
                    } ?: ColorResIds.defaultIconTint
                    iconDrawable.setTint(appContext.color(colorResToUse))
                    // The resource id doubles as the item id so the click listener below can
                    // recognise this item.
                    toolbar?.menu?.add(Menu.NONE, resourceId, Menu.NONE, "")?.let { item ->
                        item.icon = iconDrawable
                        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                    // The listener set here replaces any earlier one on the toolbar. For the
                    // matching item it returns true, consuming the click even when no action runs.
                    toolbar?.setSafeOnMenuItemClickListener { menuItem ->
                        if (menuItem?.itemId == resourceId) {
                            if (secondaryMethod != null && secondaryParam != null) {
                                runAction(secondaryMethod!!, secondaryParam!!)
                                return@setSafeOnMenuItemClickListener true
                            }
                            return@setSafeOnMenuItemClickListener true
                        }
                        false
                    }
                }
            }
        }
    }

    /**
     * Looks for the substring anywhere in the query, so "?destCountry=FR" gives true. A missing
     * URL, a missing query or a URL that fails to parse gives false.
     */
    private fun hasDestCountryQuery(webScreen: ToolbarWebScreen): Boolean {
        webScreen.webView?.url?.let {
            try {
                val urlObj = URL(it)
                if (urlObj.query != null) {
                    return urlObj.query!!.contains("destCountry")
                }
                return false
            } catch (error: Throwable) {
                return false
            }
        }
        return false
    }

    override fun setPrimaryAction(method: String?, param: String?, icon: String?) {
        primaryMethod = method
        primaryParam = param
        primaryIcon = icon
    }

    override fun setSecondaryAction(method: String?, param: String?, icon: String?) {
        secondaryMethod = method
        secondaryParam = param
        secondaryIcon = icon
    }

    override fun getPrimaryMethod(): String? {
        return primaryMethod
    }

    override fun clearActions() {
        primaryMethod = null
        primaryParam = null
        primaryIcon = null
        secondaryMethod = null
        secondaryParam = null
        secondaryIcon = null
    }

    /**
     * The icon name ("add" is the filled plus icon) is looked up as a mipmap first, then as a
     * drawable; 0 means not found.
     */
    override fun getIconId(icon: String?): Int = (if (icon == "add") "prism_ic_circle_plus_filled" else icon).let { name ->
        appContext.getResourceIdFromMipmap(name).takeIf { it != 0 } ?: appContext.getResourceIdFromDrawable(name)
    }

    override fun runAction(
        method: String,
        param: String
    ) {
        // Unknown method names do nothing, and the UPLOAD pair is accepted without any effect.
        when (method) {
            "LINKING", "LINKING_NAVBAR" -> {
                // The parameter is used as the URL to load in the current screen state.
                webScreen.screenState?.loadUrl(param)
            }
            "JAVASCRIPT_NAVBAR", "JAVASCRIPT" -> {
                // A script that references this form selector, with native filters enabled,
                // restarts the home presenter instead of running the script.
                if (param.contains("#app-mobile-vendors-filter-form") && flagSystemManager.isNativeFiltersEnabled()) {
                    webScreen.webPresenter?.restartHome()
                    return
                }
                webScreen.screenState?.runJavascript(param)
            }
            "UPLOAD", "UPLOAD_NAVBAR" -> {

            }
        }
    }

}
