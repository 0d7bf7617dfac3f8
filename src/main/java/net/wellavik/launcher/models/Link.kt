/*
 * Holds a link's title and URL, both empty by default.
 */
package net.wellavik.launcher.models

import androidx.annotation.Keep

@Keep
class Link(val title: String = "", val url: String = "")
