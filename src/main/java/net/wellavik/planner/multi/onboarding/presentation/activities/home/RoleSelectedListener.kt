/*
 * Handles a dropdown role pick: it stores the item's id on the step-1 view, then gives the view
 * model the position of the role with that id.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem
import kotlin.Unit
import kotlin.jvm.functions.Function1
import net.wellavik.planner.multi.onboarding.presentation.views.RegisterStep1View

class RoleSelectedListener(private val roleView: RegisterStep1View, private val activity: OnBoardingActivity) : Function1<DropDownItem, Unit> {
    override fun invoke(role: DropDownItem) {
        roleView.selectedRoleId = role.id
        // indexOfFirst yields -1 when no role has this id, and that -1 is passed on unchanged.
        activity.viewModel.selectRole(activity.viewModel.roles.indexOfFirst { it.id == role.id })
    }
}
