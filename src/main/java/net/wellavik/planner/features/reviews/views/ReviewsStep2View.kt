/*
 * Shows the second step of a rating prompt, where the user can type suggestions. The send button
 * passes the trimmed input text to a callback and the later button calls a plain callback, both
 * assigned by the host. The view scales in from its center on attach and shrinks out in dismiss
 * before calling the given callback. It can also hide the soft keyboard for the input field.
 */
package net.wellavik.planner.features.reviews.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import databinding.IncludedHeaderBinding

internal class ReviewsStep2View
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : LinearLayout(context, attrs, defStyleAttr) {
        private val binding = IncludedHeaderBinding.inflate(LayoutInflater.from(context), this, true)
        var onSendClicked: ((suggestions: String) -> Unit)? = null
            set(value) {
                field = value
                // The input is read at click time, not when the callback is assigned. Trimming
                // removes surrounding whitespace, so "  too slow  " arrives as "too slow" and
                // whitespace-only input arrives empty.
                binding.send.setSafeOnClickListener {
                    value?.invoke(binding.input.text.toString().trim())
                }
            }
        var onRateLater: (() -> Unit)? = null
            set(value) {
                field = value
                binding.later.setSafeOnClickListener {
                    value?.invoke()
                }
            }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                this.duration = 300
                this.fillAfter = true
                startAnimation(this)
            }
        }

        fun dismiss(onDismissed: (() -> Unit)?) {
            // Shrinks to zero size in 200 ms and keeps that state, and onDismissed runs only from
            // onAnimationEnd.
            ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                this.duration = 200
                this.fillAfter = true
                this.setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) = Unit

                        override fun onAnimationEnd(animation: Animation) {
                            onDismissed?.invoke()
                        }

                        override fun onAnimationRepeat(animation: Animation) = Unit
                    },
                )
                startAnimation(this)
            }
        }

        // Passes the input view to the context extension, which uses it to hide the soft keyboard.
        fun hideKeyboard() {
            context.hideKeyboard(binding.input)
        }
    }
