/*
 * Base fragment for screens run by the deep navigation controller: it inflates a subclass's
 * data-binding layout, binds view models by variable id, and gives empty defaults for the
 * navigation callbacks.
 */
package app.homescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.navigation.interfaces.NativeScreen
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.DeepNavigationController

/**
 * Inflates a data-binding layout and binds the view models by their variable id.
 */
abstract class BaseFilterFragment<VM : ViewModel> : Fragment(),
    NativeScreen,
    DeepScreen,
    DeepNavigationController.Callback {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is held only locally, so subclasses get just the root view; map keys are
        // binding variable ids and values are the objects set on them.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, getLayoutId(), container, false)

        getViewModelsByViewId().forEach {
            binding.setVariable(it.key, it.value)
            binding.lifecycleOwner = this
        }

        return binding.root
    }

    open fun getViewModelsByViewId(): Map<Int, ViewModel> {
        return mutableMapOf()
    }

    abstract fun getLayoutId(): Int

    /**
     * Navigation callbacks default to no-ops so subclasses override only the ones they need.
     */
    override fun onTabIsGoingToHide()  {}

    override fun onChangeTab()  {}

    override fun onIsGoingToAddDeepScreen() {}

    override fun onIsGoingToBeRemovedFromStack() {}

    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean)  {}

    /**
     * Defers to the interface's default behaviour.
     */
    override fun onRootFragmentCalled() {
        super.onRootFragmentCalled()
    }
}
