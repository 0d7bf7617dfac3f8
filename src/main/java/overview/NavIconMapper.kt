/*
 * Maps each ItemKind to a mipmap icon resource; any kind not listed falls back to the default
 * navigation icon.
 */
package overview

import app.res.R
import quanelix.ItemKind

fun ItemKind.navIcon() = when (this) {
    ItemKind.BUDGET -> R.mipmap.ic_nav_budget
    ItemKind.WEBSITE -> R.mipmap.ic_nav_website
    ItemKind.VENDOR -> R.mipmap.ic_margin
    ItemKind.CHECKLIST -> R.mipmap.ic_nav_checklist
    ItemKind.GUEST_LIST -> R.mipmap.ic_nav_guest_list
    else -> R.mipmap.ic_nav_default
}
