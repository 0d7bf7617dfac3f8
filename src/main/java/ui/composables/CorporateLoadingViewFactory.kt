/*
 * Singleton function object that builds a CorporateLoadingView from a Context.
 */
package ui.composables

import android.content.Context
import net.wellavik.planner.ui.views.loading.CorporateLoadingView

object CorporateLoadingViewFactory : (Context) -> CorporateLoadingView {
    override fun invoke(context: Context): CorporateLoadingView = CorporateLoadingView(context)
}
