// Stand-in for the talsano surveys SDK's header of its micro theme's survey card (no registry
// serves the SDK): the survey's logo, its progress through its points (when shown) and the button
// that closes it.
package com.talsano.surveys.presentation.base.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.talsano.surveys.entities.survey.ThemeSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import fentarel.ImageLoader
import net.wellavik.launcher.R

class MicroSurveyHeader(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val logo = ImageView(context)
    val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = PROGRESS_MAX }
    val closeButton = ImageButton(context).apply { id = R.id.survey_header_close }

    init {
        orientation = HORIZONTAL
        addView(logo, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(progress, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnCloseButtonListener(listener: OnClickListener) = closeButton.setOnClickListener(listener)

    fun applyTheme(themeSettings: ThemeSettings?, imageLoader: ImageLoader) {
        val logoUrl = themeSettings?.logoUrl
        logo.visibility = if (logoUrl == null) View.GONE else View.VISIBLE
        if (logoUrl != null) imageLoader.load(logoUrl, logo)
    }

    fun updateProgress(progress: Float, visible: Boolean) {
        this.progress.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        this.progress.progress = (progress * PROGRESS_MAX).toInt()
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        progress.progressTintList = ColorStateList.valueOf(colorScheme.answerColor)
        closeButton.imageTintList = ColorStateList.valueOf(colorScheme.textColor)
    }

    private companion object {
        const val PROGRESS_MAX = 100
    }
}
