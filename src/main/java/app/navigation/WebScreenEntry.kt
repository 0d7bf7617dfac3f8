/*
 * Extends the imported WebScreen type with a flag for back navigation.
 */
package app.navigation

import com.bravatec.android.lib.navigation.interfaces.WebScreen

interface WebScreenEntry : WebScreen {
    fun isBackEnabled(): Boolean
}
