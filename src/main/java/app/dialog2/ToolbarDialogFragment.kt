/*
 * Gives a dialog fragment the same theme and window animation setup as a plain animated dialog,
 * and forwards the toolbar work of ToolbarHost to the ToolbarHostDefaults helpers, passing itself
 * as host. Those helpers find the toolbar and collapsing toolbar through getAppBarLayout, so
 * subclasses must supply it and shouldExpandAppBar, which stay abstract here.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.dialog2.ToolbarHost.ToolbarHostDefaults
import app.res2.StyleIds
import com.google.android.material.appbar.MaterialToolbar

/** Dialog fragment that applies the dialog style and its window animations
 *  and sets up its toolbar through [ToolbarHost]. */
abstract class ToolbarDialogFragment(
    val enableVerticalAppearance: Boolean = false
) : DialogFragment(),
    ToolbarHost {

    @SuppressLint("RestrictedApi")
    override fun setupToolbar(
        toolbar: MaterialToolbar,
        title: String?,
        onBackClick: (() -> Unit)?,
        backContentDescription: Int?,
        onClick: (() -> Unit)?,
        showBackButton: Boolean,
        showXAsBackButton: Boolean,
    ) {
        // Caps the title at 3 lines and sets the icon: the back arrow, or the scaled close icon
        // with the arrow as fallback. A non-null title goes through setToolbarTitle, so an
        // override of that is used.
        ToolbarHostDefaults.configureToolbar(
            this,
            toolbar,
            title,
            onBackClick,
            backContentDescription,
            onClick,
            showBackButton,
            showXAsBackButton,
        )
    }

    @SuppressLint("RestrictedApi")
    override fun refreshToolbarLayout() {
        // Posts the height change so it runs after the pending layout pass; a title of three lines
        // gives the base height plus two line heights.
        ToolbarHostDefaults.updateToolbarAfterLayout(this)
    }

    @SuppressLint("RestrictedApi")
    override fun setToolbarTitle(title: String?) {
        // A null title changes nothing; otherwise both toolbars get it, and refreshToolbarLayout
        // runs only when the app bar should expand.
        ToolbarHostDefaults.applyTitle(this, title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.dialogTheme)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(
            if (enableVerticalAppearance) StyleIds.verticalDialogAnimation else StyleIds.dialogAnimation,
        )
    }
}
