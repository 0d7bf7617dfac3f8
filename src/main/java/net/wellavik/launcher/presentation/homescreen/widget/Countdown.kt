package net.wellavik.launcher.presentation.homescreen.widget

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.binding.OfferDetailBindingBase
import homescreen2.HomeScreenViewModel

/**
 * Needs AttributeSet because it is only inflated from XML; the binding attaches itself to this
 * frame on creation.
 */
class Countdown(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val binding: OfferDetailBindingBase = OfferDetailBindingBase
        .inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    fun setViewModel(homeScreenViewModel: HomeScreenViewModel) {
        binding.setViewModel(homeScreenViewModel)
        context.apply {
            when (this) {
                is AppCompatActivity -> {
                    binding.lifecycleOwner = this
                }
                else -> {
                    // A context that is neither an AppCompatActivity nor a ContextWrapper
                    // is skipped here, and only one wrapper level is unwrapped; if
                    // no activity is found, no lifecycle owner is set.
                    when (val baseContext: Context? = (this as? ContextWrapper)?.baseContext) {
                        is AppCompatActivity -> {
                            binding.lifecycleOwner = baseContext
                        }
                    }
                }
            }
        }
    }
}
