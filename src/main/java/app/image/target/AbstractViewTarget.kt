/*
 * Shows placeholder, error and result drawables in a view, and keeps any Animatable drawable
 * running only between lifecycle onStart and onStop. Every load callback goes through
 * applyDrawable, which swaps the drawable and then matches its animation to the started flag.
 */
package app.image.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.image.drawable.DrawableTarget

abstract class AbstractViewTarget<T : View> : ViewTarget<T>, DrawableTarget, DefaultLifecycleObserver {
    /**
     * False until onStart is called, so a drawable set before then stays stopped.
     */
    private var started = false

    override fun onLoadStarted(placeholder: Drawable?) = applyDrawable(placeholder)

    override fun onLoadFailed(error: Drawable?) = applyDrawable(error)

    override fun onResourceReady(result: Drawable) = applyDrawable(result)

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }

    private fun updateAnimation() {
        val animatable = getDrawable() as? Animatable ?: return
        if (started) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    private fun applyDrawable(drawable: Drawable?) {
        (getDrawable() as? Animatable)?.stop()
        // The outgoing drawable is stopped first so that a replaced animation does not keep
        // running.
        setDrawable(drawable)
        updateAnimation()
    }

    abstract override fun getDrawable(): Drawable?

    abstract fun setDrawable(drawable: Drawable?)
}
