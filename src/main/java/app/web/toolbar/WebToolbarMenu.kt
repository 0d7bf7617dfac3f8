/*
 * Contract for a web screen's toolbar: it stores primary and secondary actions as method,
 * parameter and icon strings, builds the menu, resolves icons and runs actions.
 */
package app.web.toolbar

interface WebToolbarMenu {
    fun getPrimaryIcon(): String?
    fun getPrimaryParam(): String?
    fun updateMenu(clearMenu: Boolean)
    fun setPrimaryAction(method: String?, param: String?, icon: String?)
    fun setSecondaryAction(method: String?, param: String?, icon: String?)
    fun getPrimaryMethod(): String?
    fun clearActions()
    fun getIconId(icon: String?): Int
    fun runAction(method: String, param: String)
}
