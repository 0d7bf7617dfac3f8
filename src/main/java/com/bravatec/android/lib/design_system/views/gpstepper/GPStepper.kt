/*
 * Horizontal step indicator built from alternating circle and separator children, one circle per
 * step with a separator between neighbours. The step count and starting index come from XML
 * attributes when attrs is given, otherwise from the constructor arguments. Changing
 * currentStepIndex recolours every child through reloadView, marking circles and separators as
 * before, at or after the current step.
 */
package com.bravatec.android.lib.design_system.views.gpstepper

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.children
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.views.gpstepper.model.GPStepperCircleMode
import com.bravatec.android.lib.design_system.views.gpstepper.model.GPStepperSeparatorMode

class GPStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    numSteps: Int = 2,
    currentStepIndex: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Only set by setNumSteps during init; children are added here and never removed, so the count
     * stays fixed.
     */
    private var stepCount = 2
    val numSteps: Int
        get() = stepCount
    var currentStepIndex: Int = 0
        set(value) {
            field = value
            reloadView()
        }

    init {
        orientation = HORIZONTAL
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.GPStepper, defStyleAttr, 0)
            val defaultIndex = a.getInt(R.styleable.GPStepper_defaultStepIndex, 0)
            setNumSteps(a.getInt(R.styleable.GPStepper_numSteps, 2))
            // An index outside 0 until numSteps falls back to 0, e.g. defaultStepIndex 5 with 3
            // steps gives 0.
            this.currentStepIndex = defaultIndex.takeIf { it in 0 until this.numSteps } ?: 0
            a.recycle()
        } ?: run {
            // The constructor arguments are only used when attrs is null.
            setNumSteps(numSteps)
            this.currentStepIndex = currentStepIndex.takeIf { it in 0 until this.numSteps } ?: 0
        }
    }

    private fun circleModeFromIndex(index: Int): GPStepperCircleMode = when {
        index == currentStepIndex -> GPStepperCircleMode.CURRENT
        index < currentStepIndex -> GPStepperCircleMode.PREVIOUS
        else -> GPStepperCircleMode.NEXT
    }

    private fun separatorModeFromIndex(index: Int) = when {
        index < currentStepIndex -> GPStepperSeparatorMode.PREVIOUS
        else -> GPStepperSeparatorMode.NEXT
    }

    private fun reloadView() {
        // Children alternate circle, separator, so index / 2 is the step: with 3 steps, children 0
        // to 4 map to steps 0, 0, 1, 1, 2.
        children.forEachIndexed { index, view ->
            if (view is GPStepperCircle) {
                view.mode = circleModeFromIndex(index / 2)
            }
            if (view is GPStepperSeparator) {
                view.mode = separatorModeFromIndex(index / 2)
            }
        }
    }

    fun next() {
        // Stops at the last step, numSteps - 1.
        if (currentStepIndex in 0 until numSteps - 1) {
            currentStepIndex += 1
            reloadView()
        }
    }

    fun previous() {
        if (currentStepIndex > 0) {
            currentStepIndex -= 1
            reloadView()
        }
    }

    /**
     * Runs while currentStepIndex is still 0, so the initial modes assume step 0 until the later
     * assignment reloads them.
     */
    private fun setNumSteps(numSteps: Int) {
        stepCount = numSteps
        for (i in 0 until numSteps) {
            val circle = GPStepperCircle(context)
            circle.mode = circleModeFromIndex(i)
            addView(circle)
            if (i < numSteps - 1) {
                val layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.CENTER
                addView(GPStepperSeparator(context).apply { mode = separatorModeFromIndex(i) }, layoutParams)
            }
        }
    }

}
