/*
 * Builds a horizontal row of steps in which each `StepView` is followed by a `ConnectorView`,
 * except the last. Setting `numSteps` creates the children. Setting `currentStepIndex` restyles
 * the existing children through `updateModes`. `init` sets `numSteps` first, so the children exist
 * before the index assignment recolors them. Either the XML attributes or the constructor
 * arguments supply both values.
 */
package net.wellavik.libraries.lib_design_system.views.gpstepper

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.children
import net.wellavik.libraries.lib_design_system.DesignStyleables
import net.wellavik.libraries.lib_design_system.views.gpstepper.model.ConnectorState
import net.wellavik.libraries.lib_design_system.views.gpstepper.model.StepState

/**
 * The GPStepper is a horizontal stepper.
 * You need to set a number of [numSteps] and the [currentStepIndex] what is going to be highlighted.
 * For every step a [StepView] item is generated, with a [ConnectorView] in between them.
 * The property [currentStepIndex] has a setter that invokes [updateModes], if you need to change
 * the current index at runtime.
 */
class GPStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    initialnumSteps: Int = 2,
    initialCurrentStepIndex: Int = 0,
) : LinearLayout(context, attrs, defStyleAttrs) {

    /**
     * Children created here take their modes from the `currentStepIndex` at that moment, which is
     * still 0 during `init`. The later index assignment corrects them through `updateModes`.
     */
    var numSteps: Int = 2
        private set(numStep) {
            field = numStep
            for (i in 0 until numSteps) {
                StepView(context).apply {
                    mode = stepStateAt(i)
                    this@GPStepper.addView(this)
                }
                // Only steps before the last get a trailing connector, so n steps produce 2n-1
                // children. For example, 3 steps give step, connector, step, connector, step.
                if (i < numSteps - 1) {
                    val layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.gravity = Gravity.CENTER
                    ConnectorView(context).apply {
                        mode = connectorStateAt(i)
                        this@GPStepper.addView(this, layoutParams)
                    }
                }
            }
        }

    var currentStepIndex: Int = 0
        set(index) {
            field = index
            updateModes()
        }

    init {
        orientation = HORIZONTAL

        // When attrs is non-null, `initialnumSteps` and `initialCurrentStepIndex` are ignored.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, DesignStyleables.GPStepperAttrs, defStyleAttrs, 0)
            val index =
                typedArray.getInt(DesignStyleables.GPStepperCurrentStepIndex, 0)
            numSteps = typedArray.getInt(DesignStyleables.GPStepperNumSteps, 2)
            // The index is checked against the `numSteps` just set, and out-of-range values fall
            // back to 0. For example, 3 steps with index 5 gives 0.
            currentStepIndex = index.takeIf { it in 0..<numSteps } ?: 0
            typedArray.recycle()
        } ?: run {
            numSteps = initialnumSteps
            currentStepIndex = initialCurrentStepIndex.takeIf { it in 0..<numSteps } ?: 0
        }
    }

    fun updateModes() {
        // Step k sits at child position 2k and connector k at 2k+1, so `index / 2` recovers k for
        // both. For example, position 3 is connector 1.
        for ((index, child) in this.children.withIndex()) {
            if (child is StepView) {
                child.mode = stepStateAt(index / 2)
            }
            if (child is ConnectorView) {
                child.mode = connectorStateAt(index / 2)
            }
        }
    }

    fun stepStateAt(index: Int): StepState =
        when {
            index == currentStepIndex -> StepState.CURRENT
            index < currentStepIndex -> StepState.PREVIOUS
            else -> StepState.NEXT
        }

    /**
     * Connector i links step i to step i+1. With current index 2, connectors 0 and 1 are PREVIOUS
     * and later ones are NEXT.
     */
    fun connectorStateAt(index: Int): ConnectorState =
        if (index < currentStepIndex) ConnectorState.PREVIOUS else ConnectorState.NEXT
}
