/*
 * Container factory that assembles the checklist card view model from three dependencies pulled
 * from the calling scope, ignoring any parameters passed in.
 */
package app.di3

import checklist.GetCheckListCardUseCase
import checklist2.CheckListCardViewModelImpl
import checklist.update.UpdateCheckListUseCase
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// GetCheckListCardUseCase + UpdateCheckListUseCase + AnalyticsUtils -> CheckListCardViewModelImpl
object CheckListCardViewModelDefinition : Function2<Scope, ParametersHolder, CheckListCardViewModelImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CheckListCardViewModelImpl {
        // Each get fails if that type has no definition reachable from the scope, so all three
        // must be registered.
        val getUseCase = p1.get<GetCheckListCardUseCase>()
        val updateUseCase = p1.get<UpdateCheckListUseCase>()
        val analytics = p1.get<AnalyticsUtils>()
        return CheckListCardViewModelImpl(getUseCase, updateUseCase, analytics)
    }
}
