/*
 * View placed between two stepper circles whose background colour follows its mode.
 */
package com.bravatec.android.lib.design_system.views.gpstepper

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bravatec.android.lib.design_system.databinding.GpStepperSeparatorBinding
import com.bravatec.android.lib.design_system.extension.color
import com.bravatec.android.lib.design_system.views.gpstepper.model.GPStepperSeparatorMode

class GPStepperSeparator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The PREVIOUS default is not drawn until mode is assigned; GPStepper assigns it right after
     * construction, once viewBinding exists.
     */
    var mode: GPStepperSeparatorMode = GPStepperSeparatorMode.PREVIOUS
        set(value) {
            field = value
            // The colour is looked up from the mode through the color extension on each
            // assignment.
            viewBinding.root.setBackgroundColor(context.color(value.color))
        }

    private val viewBinding = GpStepperSeparatorBinding.inflate(LayoutInflater.from(context),this)

}
