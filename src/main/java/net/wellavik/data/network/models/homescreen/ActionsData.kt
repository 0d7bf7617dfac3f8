/*
 * Action entry with text, url and color, each possibly null.
 */
package net.wellavik.data.network.models.homescreen

data class ActionsData(val text: String?, val url: String?, val color: String?)
