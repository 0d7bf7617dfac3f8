/*
 * Shows the sign-up PagerFragment in a full-screen dialog whose content is just a FrameLayout with
 * a stable id. The chosen path lives in the arguments. The container id is saved in the instance
 * state so a recreated dialog builds a container with the same id. The pager gets showLogin as its
 * callback, and showLogin closes the dialog and then calls the login callback set in newInstance.
 */
package dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.pager.PagerFragment

/**
 * Full-screen dialog of the onboarding's sign-up steps, opened on the couple's or the guest's
 * path. Its login link closes it and hands over to the onboarding's login screen.
 */
class OnboardingScreenDialog : DialogFragment() {

    enum class InitialScreen { COUPLE, GUEST }

    private var onDismissed: (() -> Unit)? = null
    var onLoginClicked: (() -> Unit)? = null
        private set

    private var containerId = View.NO_ID

    /**
     * With no arguments at all requireArguments throws, while a missing key falls back to COUPLE.
     */
    val initialScreen: InitialScreen
        get() = InitialScreen.valueOf(requireArguments().getString(KEY_INITIAL_SCREEN) ?: InitialScreen.COUPLE.name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, so it sits in onCreate; the NoActionBar
        // theme gives the full-screen look.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            // Example: on first creation containerId is NO_ID and a new id, say 5, is generated
            // and later saved; after recreation 5 is read back, so restored child fragments find
            // their container.
            containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, containerId) ?: containerId
            if (containerId == View.NO_ID) containerId = View.generateViewId()
            id = containerId
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager is told whether it is on the couple's path, and its login link calls back into
        // showLogin.
        childFragmentManager.beginTransaction()
            .replace(view.id, PagerFragment.newInstance(initialScreen == InitialScreen.COUPLE, ::showLogin))
            .commit()
    }

    /** Closes the dialog and opens the onboarding's login screen. */
    fun showLogin() {
        // dismiss also leads to onDismiss, so a login tap fires onDismissed as well as
        // onLoginClicked.
        dismiss()
        onLoginClicked?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissed?.invoke()
        super.onDismiss(dialog)
    }

    companion object {
        private const val KEY_INITIAL_SCREEN = "initialScreen"
        private const val KEY_CONTAINER_ID = "containerId"

        /** The callbacks live in fields, so a dialog recreated by the system has none. */
        fun newInstance(
            initialScreen: InitialScreen,
            onDismiss: (() -> Unit)? = null,
            onLoginClicked: (() -> Unit)? = null
        ) = OnboardingScreenDialog().apply {
            arguments = bundleOf(KEY_INITIAL_SCREEN to initialScreen.name)
            this.onDismissed = onDismiss
            this.onLoginClicked = onLoginClicked
        }
    }
}
