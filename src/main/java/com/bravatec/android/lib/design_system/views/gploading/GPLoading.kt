/*
 * Overlay view that shows a loading indicator in one of two modes read from XML attributes:
 * CONTENT shows the content layout with no animation, and SCREEN fades the screen layout in while
 * its gif scales up. show() and hide() set visibility and hand the SCREEN animations to private
 * overloads that work on the screen binding. The init block puts the screen layout in its start
 * state (transparent, zero scale, gone) so that the first show() animates from nothing. Only init
 * sets the mode.
 */
package com.bravatec.android.lib.design_system.views.gploading

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpLoadingBinding
import com.bravatec.android.lib.design_system.databinding.GpLoadingScreenBinding
import com.bravatec.android.lib.design_system.extension.gone
import com.bravatec.android.lib.design_system.extension.visible
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.views.gploading.GPLoadingMode.CONTENT
import com.bravatec.android.lib.design_system.views.gploading.GPLoadingMode.SCREEN

@SuppressLint("CustomViewStyleable")
class GPLoading @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent attaches the layout as a child of this FrameLayout.
     */
    private val viewBinding = GpLoadingBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * Stays CONTENT when there are no attrs or the loadingMode value matches no mode.
     */
    private var mode: GPLoadingMode = CONTENT

    companion object {
        /**
         * In SCREEN mode the fade runs from 0 to 160 ms, while the gif scale waits 160 ms and then
         * runs another 160 ms, finishing at 320 ms.
         */
        private const val ANIMATION_DURATION_SHOW = 160L
        private const val ANIMATION_DELAY_SHOW = 160L
        private const val ANIMATION_DURATION_HIDE = 80L
    }

    init {
        viewBinding.loadingScreen.run {
            root.alpha = 0f
            gif.scaleX = 0f
            gif.scaleY = 0f
            root.gone()
        }
        viewBinding.loadingContent.root.gone()
        viewBinding.root.gone()
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.GPLoading)
                .run {
                    // The default of -1 matches no mode, so a missing attribute gives null and the
                    // current mode is kept; recycle() comes after the typed array has been read.
                    mode = getInt(R.styleable.GPLoading_loadingMode, -1)
                        .let { key -> GPLoadingMode.valueOf(key) } ?: mode
                    recycle()
                }
        }
    }

    fun hide() {
        viewBinding.run {
            loadingContent.root.gone()
            hide(loadingScreen)
            root.gone()
        }
    }

    fun show(completed: (() -> Unit)? = null) {
        viewBinding.run {
            root.visible()
            // Exactly one of the two layouts ends up visible, chosen by mode; completed is invoked
            // only in SCREEN mode.
            loadingContent.root.visibleOrGone(mode == CONTENT)
            (loadingScreen.takeIf { mode == SCREEN })
                ?.let { show(it, completed) }
                ?: loadingScreen.root.gone()
        }
    }

    private fun show(
        binding: GpLoadingScreenBinding,
        completed: (() -> Unit)? = null
    ) {
        binding.run {
            gif.animate().run {
                scaleY(1f)
                    .setDuration(ANIMATION_DURATION_SHOW)
                    .setStartDelay(ANIMATION_DELAY_SHOW)
                    .start()
                scaleX(1f)
                    .setDuration(ANIMATION_DURATION_SHOW)
                    .setStartDelay(ANIMATION_DELAY_SHOW)
                    .start()
            }
            root.animate()
                .alpha(1f)
                .setDuration(ANIMATION_DURATION_SHOW)
                .setListener(object : AnimatorListenerAdapter() {
                    // The screen layout becomes visible at animation start, not before, so the
                    // fade begins from alpha 0; completed fires when the fade starts, not when it
                    // ends.
                    override fun onAnimationStart(animation: Animator) {
                        binding.root.visible()
                        completed?.invoke()
                    }
                })
                .start()
        }
    }

    private fun hide(
        binding: GpLoadingScreenBinding,
        completed: (() -> Unit)? = null
    ) {
        binding.run {
            gif.animate().run {
                scaleY(0f)
                    .setDuration(ANIMATION_DURATION_HIDE)
                    .start()
                scaleX(0f)
                    .setDuration(ANIMATION_DURATION_HIDE)
                    .start()
            }
            root.animate()
                .alpha(0f)
                .setDuration(ANIMATION_DURATION_HIDE)
                .setListener(object : AnimatorListenerAdapter() {
                    // The whole view and the screen layout are set gone only once the fade-out has
                    // finished.
                    override fun onAnimationEnd(animation: Animator) {
                        viewBinding.root.gone()
                        binding.root.gone()
                        completed?.invoke()
                    }
                })
                .start()
        }
    }
}
