/*
 * Round step marker whose background colour follows its mode; GPStepper assigns the mode for each
 * step.
 */
package com.bravatec.android.lib.design_system.views.gpstepper

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bravatec.android.lib.design_system.databinding.GpStepperCircleBinding
import com.bravatec.android.lib.design_system.extension.color
import com.bravatec.android.lib.design_system.views.gpstepper.model.GPStepperCircleMode

class GPStepperCircle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var mode: GPStepperCircleMode = GPStepperCircleMode.CURRENT
        set(value) {
            // mutate() keeps the colour change on this instance's drawable instead of a state
            // shared with other views using the same background.
            field = value
            (viewBinding.circle.background?.mutate() as? GradientDrawable)?.setColor(context.color(value.color))
        }

    private val viewBinding = GpStepperCircleBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Must stay below viewBinding, because initialisers run in order and the setter reads the
        // binding.
        mode = GPStepperCircleMode.NEXT
    }
}
