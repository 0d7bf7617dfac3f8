/*
 * Holds two optional image variants, original and retina.
 */
package net.wellavik.data.network.models.homescreen

data class BackgroundData(val original: String?, val retina: String?)
