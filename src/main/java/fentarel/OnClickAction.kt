package fentarel

import android.view.View

/** A click listener that hands the click to [onClicked]. */
abstract class OnClickAction : View.OnClickListener {
    override fun onClick(v: View?) = onClicked(v)

    abstract fun onClicked(v: View?)
}
