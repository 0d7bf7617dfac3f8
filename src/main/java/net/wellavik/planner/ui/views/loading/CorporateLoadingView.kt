/*
 * Replaces plain visibility changes with a fade of the whole view and a scale of its GIF. Every
 * setVisibility call goes through animateVisibility. The real visibility is applied when a show
 * starts or a hide ends, so a hiding view stays laid out while it fades out.
 */
package net.wellavik.planner.ui.views.loading

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.res2.StringIds
import app.ui.binding2.GifBinding
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker

class CorporateLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val binding = GifBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Starts fully transparent with the GIF shrunk to zero, which is the same state a hide
        // animation ends in.
        alpha = 0f

        binding.gif.apply {
            scaleX = 0f
            scaleY = 0f
        }

        // Calls the parent setter directly, so construction does not run the hide animation.
        super.setVisibility(GONE)
    }

    // The real visibility is applied when the fade starts (showing) or ends (hiding)
    fun animateVisibility(visibility: Int, callback: (() -> Unit)?) {
        // Values other than GONE, INVISIBLE or VISIBLE do nothing, and their callback never runs.
        when (visibility) {
            View.GONE,
            View.INVISIBLE -> {
                binding.gif.animate().apply {
                    scaleY(0f).setDuration(80).start()
                    scaleX(0f).setDuration(80).start()
                }

                animate().alpha(0.0f).setDuration(80)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Runs after the 80 ms fade, once the view is fully transparent, and
                            // only then invokes the callback.
                            super@CorporateLoadingView.setVisibility(visibility)
                            callback?.invoke()
                        }
                    }).start()
            }
            View.VISIBLE -> {
                binding.gif.apply {
                    playAccessibilitySpeaker(resources.getString(StringIds.loadingAnnouncement))
                    animate().apply {
                        // The 160 ms delay makes the GIF start growing only after the 160 ms
                        // fade-in ends, so it reaches full size at 320 ms.
                        scaleY(1f).setDuration(160).setStartDelay(160).start()
                        scaleX(1f).setDuration(160).setStartDelay(160).start()
                    }
                }

                animate().alpha(1.0f).setDuration(160)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            // The view is made visible as the fade begins so that the fade can be
                            // seen, and the callback runs now rather than when the fade finishes.
                            super@CorporateLoadingView.setVisibility(visibility)
                            callback?.invoke()
                        }
                    }).start()
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        animateVisibility(visibility, null)
    }

    companion object

}
