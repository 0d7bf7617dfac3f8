// Stand-in for the talsano surveys SDK's survey screen (no registry serves the SDK): it shows the
// survey on display through the display engine, its point's screen above its submit button.
package com.talsano.surveys.presentation

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.talsano.surveys.Surveys
import fentarel.DisplayEngine

class SurveyActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val survey = Surveys.presenter.currentSurvey ?: return finish()
        val content = FrameLayout(this).apply { id = View.generateViewId() }
        val end = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(end)
        })
        DisplayEngine(survey, this, content.id, end.id).start()
    }
}
