/*
 * Reads whether the checkout survey is enabled from a boolean config resource.
 */
package app.survey2

import android.content.res.Resources
import app.resources.ConfigRes

object ResourceFlags {

    @JvmStatic
    fun isFeatureEnabled(resources: Resources): Boolean {
        return resources.getBoolean(ConfigRes.checkoutSurveyEnabled)
    }
}
