/*
 * Koin definition that builds an Intent for ExternalActivity whose URL extra is the UrlConfig web
 * URL followed by the externalUrlPath string resource.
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

internal class ExternalUrlIntentDefinition(private val urlConfig: UrlConfig) : Function2<Scope, ParametersHolder, Intent> {

    override fun invoke(p1: Scope, p2: ParametersHolder): Intent {
        val context = p1.androidContext()
        val urlId = AppStrings.externalUrlPath
        // The string resource is resolved against the Android context at invoke time. The result
        // is appended directly, so any slash between the parts must come from one of the two
        // strings.
        val intentUrl = urlConfig.webUrl + context.getString(urlId)
        val intent = Intent(context, ExternalActivity::class.java)
        // The key must match the one ExternalActivity reads, which ExternalUrlKeyDefinition also
        // supplies.
        intent.putExtra("ExternalActivity\$Url", intentUrl)
        return intent
    }
}
