/*
 * Binds the isChecked attribute to a scale animation centred on the view. True makes the view
 * visible and clickable, then grows it from zero to full size. False shrinks it to zero and only
 * then sets it GONE and not clickable.
 */
package app.ui.helpers

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.databinding.BindingAdapter

object CheckedBindingAdapter {

    @BindingAdapter("isChecked")
    @JvmStatic
    fun animateVisibility(view: View, show: Boolean) {
        if (show) {
            showView(view)
        } else {
            // A view that is not currently visible gets a zero-length shrink instead of the 100 ms
            // one, so it reaches the hidden state straight away.
            hideView(view, if (view.visibility == View.VISIBLE) 100 else 0)
        }
    }

    private fun hideView(view: View, animDuration: Long) {
        val anim: Animation = ScaleAnimation(
            1f, 0f, 1f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.duration = animDuration
        // fillAfter keeps the zero scale after the animation ends, so the view does not flash back
        // to full size before the end callback hides it.
        anim.fillAfter = true
        view.startAnimation(anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // Visibility changes only after the shrink finishes, because setting GONE first
                // would stop the animation from being seen.
                view.visibility = View.GONE
                view.isClickable = false
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    private fun showView(view: View) {
        // Visibility and clickability are restored before the grow animation starts, so the view
        // is drawn while it scales up.
        view.visibility = View.VISIBLE
        view.isClickable = true
        val anim: Animation = ScaleAnimation(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.duration = 100
        anim.fillAfter = true
        view.startAnimation(anim)
    }
}
