/*
 * Koin definition that builds an Intent opening ExternalActivity at a web page. The page address
 * is the base web URL from UrlConfig followed by the "other" path string resource, stored under
 * the URL extra key.
 */
package app.di5

import android.content.Intent
import app.endpoints.UrlConfig
import org.koin.android.ext.koin.androidContext
import kotlin.jvm.functions.Function2
import net.wellavik.planner.features.external.activities.ExternalActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import resources.AppStrings

internal class ExternalOtherIntentDefinition(private val urlConfig: UrlConfig) : Function2<Scope, ParametersHolder, Intent> {

    override fun invoke(p1: Scope, p2: ParametersHolder): Intent {
        val context = p1.androidContext()
        val urlId = AppStrings.externalOtherUrlPath
        // The two strings are joined with no separator, so the path resource must start with one
        // if webUrl does not end with it.
        val intentUrl = urlConfig.webUrl + context.getString(urlId)
        val intent = Intent(context, ExternalActivity::class.java)
        // This is the same key that ExternalUrlKeyDefinition supplies. The escaped dollar keeps it
        // a literal rather than a string template.
        intent.putExtra("ExternalActivity\$Url", intentUrl)
        return intent
    }
}
