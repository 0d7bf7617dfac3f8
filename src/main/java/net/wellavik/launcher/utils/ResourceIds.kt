/*
 * Exposes LinkType values as plain Int properties, read once when the object is first accessed.
 */
package net.wellavik.launcher.utils

import app.resources.LinkType

object ResourceIds {
    val webViewId: Int = LinkType.webView
    val titleId: Int = LinkType.title
    val progressId: Int = LinkType.progress
    val buttonId: Int = LinkType.button
    val iconId: Int = LinkType.icon
    val spacerId: Int = LinkType.spacer
}
