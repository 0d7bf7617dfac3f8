/*
 * A Material card for one download. fileName sets the primary label, and progress drives the bar
 * and the label colour. failure shows the secondary label and resets progress. onCancel controls
 * whether the action button appears. Clicking the button calls onCancel and then applyDefaults.
 */
package app.ui.card2

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import app.accessibility3.AccessibleView
import app.attributes2.ColorTokens
import app.ui.binding.ButtonBarBinding
import com.google.android.material.card.MaterialCardView
import com.bravatec.android.lib.android.extensions.textColor
import com.bravatec.android.lib.android.extensions.visibleOrGone

class DownloadProgressCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCardView(context, attrs),
    AccessibleView {

    private val binding: ButtonBarBinding by lazy {
        ButtonBarBinding.inflate(LayoutInflater.from(context), this)
    }

    var failure: Boolean = false
        set(value) {
            field = value
            // Setting progress to 0 makes the bar visible again and gives the label the
            // in-progress colour.
            if (value) progress = 0
            binding.secondaryLabel.visibleOrGone(value)
        }

    var fileName: String
        set(value) = binding.primaryLabel.setText(value)
        get() = binding.primaryLabel.text.toString()

    var progress: Int
        set(value) {
            // The animated setProgress overload needs API 24 (N); older versions set the value
            // without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.progress.setProgress(value, true)
            } else {
                binding.progress.progress = value
            }
            // At 100 or more the bar is hidden and the label uses the completed colour; at 99 the
            // bar stays visible.
            binding.progress.visibleOrGone(value < 100)
            binding.primaryLabel.textColor(if (value < 100) ColorTokens.inProgress else ColorTokens.completed)
        }
        get() = binding.progress.progress

    var onCancel: (() -> Unit)? = null
        set(value) {
            field = value
            // The button is visible only while a cancel handler is set.
            binding.actionButton.visibleOrGone(value != null)
        }

    init {
        with(binding.actionButton) {
            setOnClickListener {
                onCancel?.invoke()
                applyDefaults()
            }
        }
        isEnabled = false
    }
}
