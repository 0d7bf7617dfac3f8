/*
 * Hosts a feedback screen inside a toolbar dialog. create stores an optional callback, and once
 * the view exists a child transaction places a FeedbackFragment whose completion lambda passes
 * this fragment to that callback.
 */
package app.feedback

import android.os.Bundle
import android.view.View
import app.dialog.ToolbarDialogFragment

class CallbackFragment : ToolbarDialogFragment() {
    private var handlesBack: Boolean = false
    private var onReady: ((CallbackFragment) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        childFragmentManager.beginTransaction()
            .apply {
                // Without a container, an empty transaction is committed and the callback never
                // runs.
                fragmentContainer?.let {
                    replace(it.id, FeedbackFragment.newInstance {
                        onReady?.invoke(this@CallbackFragment)
                    })
                }
            }
            .commit()
    }

    override val isAppBarVisible: Boolean get() = handlesBack

    companion object {
        fun create(onSuccess: ((CallbackFragment) -> Unit)?) = CallbackFragment().also {
            it.onReady = onSuccess
        }
    }
}
