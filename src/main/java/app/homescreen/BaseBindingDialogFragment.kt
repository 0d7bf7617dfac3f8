/*
 * Base dialog fragment that inflates a subclass's data-binding layout, binds the view models it
 * supplies by variable id, and shows as a title-less dialog spanning the screen width.
 */
package app.homescreen

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel

abstract class BaseBindingDialogFragment<VM: ViewModel> : DialogFragment() {

    protected lateinit var binding : ViewDataBinding

    abstract fun getLayoutId(): Int

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The title feature has to be requested before the dialog's content is set.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)

        // The lifecycle owner is set only when at least one view model is bound; an empty map
        // leaves it unset.
        getViewModelsByViewId().forEach {
            binding.setVariable(it.key, it.value)
            binding.lifecycleOwner = this
        }

        return binding.root
    }

    open fun getViewModelsByViewId(): Map<Int, ViewModel> {
        return mutableMapOf()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Applied after state restore, once the dialog window exists; the height wraps the
        // content.
        val width = resources.displayMetrics.widthPixels
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
