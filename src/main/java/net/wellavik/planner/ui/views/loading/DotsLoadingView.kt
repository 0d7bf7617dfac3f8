/*
 * Inflates the dots layout into itself and starts hidden until a caller changes its visibility.
 */
package net.wellavik.planner.ui.views.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.res2.LayoutIds

class DotsLoadingView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    init {
        View.inflate(context, LayoutIds.dotsLoading, this)

        visibility = View.GONE
    }

}
