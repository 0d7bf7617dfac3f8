/*
 * Holder for a button layout whose retry button invokes the supplied callback; the companion's
 * create inflates the binding under the parent.
 */
package app.ui.holders

import app.ui.binding2.ButtonLayoutBinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

class RetryViewHolderFactory(viewBinding: ButtonLayoutBinding, onRetry: () -> Unit) :
    RecyclerView.ViewHolder(viewBinding.root) {
    companion object {
        /**
         * Inflates unattached (false) so RecyclerView adds the view itself.
         */
        fun create(parent: ViewGroup, onRetry: () -> Unit): RecyclerView.ViewHolder =
            RetryViewHolderFactory(
                ButtonLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onRetry
            )
    }

    init {
        // Wired once when the holder is constructed, so every rebind reuses the same listener and
        // callback.
        viewBinding.btnRetry.setSafeOnClickListener {
            onRetry()
        }
    }
}
