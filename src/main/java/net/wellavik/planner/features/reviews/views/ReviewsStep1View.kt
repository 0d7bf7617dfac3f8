/*
 * Shows the first step of a rating prompt: a title and subtitle from string resources, and
 * negative, positive and close buttons whose clicks go to callbacks the host assigns. The view
 * grows from its center when attached and shrinks away in dismiss, which calls its argument once
 * that animation ends.
 */
package net.wellavik.planner.features.reviews.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import databinding.ReviewsStep1ViewBinding
import strings.ReviewsStrings.showRatingAppSubtitleTextId
import strings.ReviewsStrings.showRatingAppTitleTextId

internal class ReviewsStep1View
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : LinearLayout(context, attrs, defStyleAttr) {
        private val binding = ReviewsStep1ViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Each assignment registers a new click listener that holds the assigned lambda, replacing
        // the earlier one; assigning null leaves a listener that does nothing.
        var onNegativeRating: (() -> Unit)? = null
            set(value) {
                field = value
                binding.negativeOption.setSafeOnClickListener {
                    value?.invoke()
                }
            }
        var onPositiveRating: (() -> Unit)? = null
            set(value) {
                field = value
                binding.positiveOption.setSafeOnClickListener {
                    value?.invoke()
                }
            }
        var onClose: (() -> Unit)? = null
            set(value) {
                field = value
                binding.close.setSafeOnClickListener {
                    value?.invoke()
                }
            }
        // The empty initial value is stored without running the setter, so text reaches the view
        // only when init assigns the resource string.
        private var title: String = ""
            set(value) {
                field = value
                binding.title.text = value
            }
        private var subtitle: String = ""
            set(value) {
                field = value
                binding.subtitle.text = value
            }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Scales both axes from 0 to 1 around the view's center (pivot 0.5 of its own width
            // and height) over 300 ms, and fillAfter keeps the full-size end state.
            ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                this.duration = 300
                this.fillAfter = true
                startAnimation(this)
            }
        }

        // Runs after binding is inflated because initializers and init blocks execute in
        // declaration order, so these setters can already write to the bound views.
        init {
            title = context.getString(showRatingAppTitleTextId)
            subtitle = context.getString(showRatingAppSubtitleTextId)
        }

        fun dismiss(onDismissed: (() -> Unit)?) {
            // Reverses the entry animation, from 1 to 0 in 200 ms. fillAfter keeps the view drawn
            // at zero size afterwards, but it still takes its layout space.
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
    }
