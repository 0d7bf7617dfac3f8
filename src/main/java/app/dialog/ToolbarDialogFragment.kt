/*
 * Dialog fragment whose toolbar screen layout hosts child fragments in a container and routes back
 * presses through them. The binding exists only between onCreateView and onDestroyView, and the
 * container and app bar getters return null outside that window. Back first honours backBlocked,
 * then pops the child back stack, and closes the dialog only when that stack is empty. The
 * toolbar's back button goes through the same dialog path, and a back-stack listener resumes the
 * top child after each change.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import app.dialog2.ToolbarDialogFragment as BaseToolbarDialogFragment
import app.ui.binding2.FragmentScreenBinding
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.extensions.visibleOrGone

open class ToolbarDialogFragment : BaseToolbarDialogFragment() {

    /**
     * Subclasses override this to hide the app bar. It is read once, in setupToolbar during
     * onViewCreated.
     */
    open val isAppBarVisible = true

    private var binding: FragmentScreenBinding? = null
    /**
     * Getters read the current binding, so they always refer to the current view.
     */
    private val contentContainer: FragmentContainerView? get() = binding?.fragmentContainer
    private val appBar: AppBarLayout? get() = binding?.appBar
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null
    val fragmentContainer: View? get() = contentContainer
    /**
     * Always false, so shouldExpandAppBar reports false unless a subclass overrides it.
     */
    private val dismissible = false
    override fun shouldExpandAppBar(): Boolean {
        return dismissible
    }

    /**
     * When true, both system back and toolbar back are swallowed, because the toolbar click calls
     * this dialog's onBackPressed.
     */
    var backBlocked = false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (backBlocked) {
                    return
                }
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the getters return null once the view is gone and the fragment drops its
        // reference to the destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.setupToolbar()
        registerBackStackListener(childFragmentManager)
    }

    override fun getAppBarLayout(): AppBarLayout? {
        return appBar
    }

    /**
     * Any listener registered earlier is removed before the new one is added, so repeated calls
     * leave a single listener stored in backStackListener.
     */
    protected fun registerBackStackListener(childFragmentManager: FragmentManager) {
        // Resume the topmost child fragment whenever the back stack changes
        backStackListener?.let { childFragmentManager.removeOnBackStackChangedListener(it) }
        val listener = FragmentManager.OnBackStackChangedListener {
            // Calls onResume on the last child in the list after every back stack change; does
            // nothing if the manager holds no fragments.
            childFragmentManager.fragments.lastOrNull()?.onResume()
        }
        backStackListener = listener
        childFragmentManager.addOnBackStackChangedListener(listener)
    }

    private fun FragmentScreenBinding.setupToolbar() {
        // Inside this binding extension, appBar and toolbar resolve to the binding's views, not
        // the class's nullable getter.
        appBar.visibleOrGone(isAppBarVisible)
        toolbar.configureToolbarWithDefaults(onBackClick = {
            dialog?.onBackPressed()
        })
    }

    /**
     * Only sets the toolbar title. Nothing is added to the child container.
     */
    fun openScreen(title: String?) {
        setToolbarTitle(title)
    }
}
