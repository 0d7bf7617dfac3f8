/*
 * Koin definition that produces an explicit Intent for ExternalActivity from the Android context.
 * Unlike the URL variants, it adds no URL extra.
 */
package app.di5

import android.content.Intent
import org.koin.android.ext.koin.androidContext
import net.wellavik.planner.features.external.activities.ExternalActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExternalIntentDefinition : Function2<Scope, ParametersHolder, Intent> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Intent {
        return Intent(p1.androidContext(), ExternalActivity::class.java)
    }
}
