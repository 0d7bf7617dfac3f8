/*
 * Maps a stepper circle's state, relative to the current step, to its colour resource.
 */
package com.bravatec.android.lib.design_system.views.gpstepper.model

import androidx.annotation.ColorRes
import com.bravatec.android.lib.design_system.R

enum class GPStepperCircleMode(@ColorRes val color: Int) {
    PREVIOUS(R.color.gp_stepper_done),
    CURRENT(R.color.gp_stepper_current),
    NEXT(R.color.gp_stepper_pending)
}
