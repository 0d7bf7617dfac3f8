/*
 * Shows two sign-up options and forwards a tap on either one to the callback given to create. The
 * callbacks are kept in fields, and binding exists only between onCreateView and onDestroyView.
 */
package app.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding5.SignUpStepsBinding
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

class SignUpStepsFragment : Fragment() {
    private var binding: SignUpStepsBinding? = null
    /**
     * Either callback may be null, in which case a tap on its option does nothing.
     */
    private var onGettingMarriedClicked: (() -> Unit)? = null
    private var onImGuestClicked: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SignUpStepsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here, after the binding has been inflated in onCreateView.
        binding?.let(::bindOptions)
    }

    private fun bindOptions(binding: SignUpStepsBinding) {
        binding.firstOption.setSafeOnClickListener { onGettingMarriedClicked?.invoke() }
        binding.secondOption.setSafeOnClickListener { onImGuestClicked?.invoke() }
    }

    companion object {
        /**
         * The callbacks are stored in fields, not in the arguments Bundle.
         */
        fun create(onGettingMarriedClicked: (() -> Unit)?, onImGuestClicked: (() -> Unit)?): SignUpStepsFragment {
            return SignUpStepsFragment().apply {
                this.onGettingMarriedClicked = onGettingMarriedClicked
                this.onImGuestClicked = onImGuestClicked
            }
        }
    }
}
