package accessibility3

import net.wellavik.launcher.R

/** The vendor search dialog's icons: hired or not, and its list divider. */
object VendorSearchDrawables {
    val hiredIcon = R.drawable.ic_checkbox_checked
    val notHiredIcon = R.drawable.ic_checkbox_unchecked
    val listDivider = R.drawable.vendors_list_divider
}

/** The vendor search dialog's style and its window animations on first and later starts. */
object OnClickAction {
    val dialogStyle = R.style.GPFullScreenDialogStyle
    val firstStartAnimations = R.style.vertical_dialog_animation
    val restartAnimations = R.style.dialog_animation
}

/** The vendor search's button texts: search in the category, add the chosen vendor. */
object DeepLinkActions {
    val searchInCategoryFormat = R.string.vendor_search_in_category
    val addVendorFormat = R.string.vendor_search_add_vendor
}

/** What the vendor search announces: loading, opened, and the hired check text checked or not. */
object AccessibilityStringRes {
    val enabledAnnouncement = R.string.vendor_search_loading
    val defaultAnnouncement = R.string.vendor_search_opened
    val checkTextDescription = R.string.vendor_search_hired_checked
    val alternateCheckTextDescription = R.string.vendor_search_hired_unchecked
}

/** The hired icon's tag when the vendor is not hired: its check text reads the other description. */
object NoDescriptionTag {
    val TAG = VendorSearchDrawables.notHiredIcon
}
