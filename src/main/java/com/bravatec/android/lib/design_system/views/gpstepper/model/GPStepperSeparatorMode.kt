/*
 * Maps a stepper separator to its colour resource; there are only PREVIOUS and NEXT states.
 */
package com.bravatec.android.lib.design_system.views.gpstepper.model

import androidx.annotation.ColorRes
import com.bravatec.android.lib.design_system.R

enum class GPStepperSeparatorMode(@ColorRes val color: Int) {
    PREVIOUS(R.color.gp_stepper_done),
    NEXT(R.color.gp_stepper_pending)
}
