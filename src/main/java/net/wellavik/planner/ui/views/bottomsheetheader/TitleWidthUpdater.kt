package net.wellavik.planner.ui.views.bottomsheetheader

import kotlin.math.max
import net.wellavik.planner.ui.databinding.BottomSheetHeaderViewBinding

/**
 * Keeps the title centered by reserving the wider action's width on both sides.
 */
internal class TitleWidthUpdater(private val binding: BottomSheetHeaderViewBinding, private val header: BottomSheetHeaderView) : Runnable {

    /**
     * Example: header 400, actions 80 and 60 give a maxWidth of 400 - 160 = 240.
     */
    override fun run() {
        val maxActionViewWidth = max(binding.lnkBottomSheetStart.width, binding.lnkBottomSheetEnd.width)
        // We substract twice the size of the max action view
        // to give space to the action views
        binding.tvBottomSheetTitle.maxWidth = header.width - (maxActionViewWidth * 2)
    }
}
