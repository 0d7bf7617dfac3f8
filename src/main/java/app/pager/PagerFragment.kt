/*
 * Creates each step from a factory lambda, so a page fragment is built only when the
 * FragmentStatePagerAdapter asks for it, and every step is handed the same SignUpFormViewModel.
 * Steps advance through nextPage or finish through register. The result comes back on the
 * onboarding view model's viewState, which either starts the destination or shows a generic error.
 */
package app.pager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import app.onboarding.OnBoardingViewModel
import app.onboarding.OnBoardingViewModelImpl
import app.signup.SignUpFormFragment
import app.signup.SignupDateFragment
import app.signup.SignupFormFragment
import app.signup.SignupNamesFragment
import app.signup.SignupFragment
import app.signup.form.SignUpFormViewModel
import app.signup.form.SignUpFormViewModel.FieldState
import app.ui.binding5.PagerStepperLayoutBinding
import auth.login.model.AuthProvider
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.customerUserId
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.base.extensions.toString
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import net.wellavik.core.core_domain_auth.usecases.registeruser.RegisterUserInput
import net.wellavik.launcher.R
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.AuthState
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.CookieStore
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * The onboarding dialog's sign-up steps, a page each in a pager that does not swipe, under the stepper.
 * The couple's path asks the names and town, the wedding date, the guests and budget, then the account;
 * the guest's path is the one account form. Each step's button moves to the next page; the last one
 * registers the user with the answers the steps share and, signed in, opens the onboarding's destination.
 */
class PagerFragment : Fragment() {

    /**
     * Readable from outside but set only here. It is null outside the view's lifetime, so each use
     * goes through a null check.
     */
    var binding: PagerStepperLayoutBinding? = null
        private set
    /**
     * Internal so updateCurrentPage can write it from outside the class.
     */
    internal var currentPage = 0
    private var couple = true
    private var showLogin: (() -> Unit)? = null

    /**
     * Scoped to this fragment, so all steps share one instance and the answers survive the adapter
     * destroying a page.
     */
    private val signupForm: SignUpFormViewModel by viewModels()
    /**
     * Injection is lazy and requireActivity throws when the fragment is detached, so these must
     * first be read while the fragment is attached.
     */
    private val facebookManager: FacebookManager by inject { parametersOf(requireActivity()) }
    private val googleManager: GoogleManager by inject { parametersOf(requireActivity()) }
    private val viewModel: OnBoardingViewModel by viewModel<OnBoardingViewModelImpl> { parametersOf(facebookManager, googleManager) }
    private val cookieStore: CookieStore by inject()
    /**
     * Looked up by qualifier name, so the activity opened after sign-in is chosen by the
     * dependency module.
     */
    private val destination: Class<out Activity> by inject(named("onboardingDestinationActivity"))

    /**
     * A getter, so every read builds a new list. The couple path has four pages, the last one
     * calling register; the guest path has one page that registers directly.
     */
    private val pages: List<() -> Fragment>
        get() = if (couple) listOf(
            { SignupNamesFragment.create(getString(R.string.signup_steps_next), 1, signupForm, ::nextPage) },
            { SignupDateFragment.newInstance(getString(R.string.signup_steps_next), signupForm, ::nextPage) },
            { SignUpFormFragment.newInstance(getString(R.string.signup_steps_next), signupForm, ::nextPage) },
            { SignupFormFragment.newInstance(getString(R.string.onboarding_signup), signupForm, ::register, showLogin) }
        ) else listOf({ SignupFragment.createFragment(signupForm, ::register, showLogin) })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PagerStepperLayoutBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once, so the adapter's count and items come from the same list.
        val steps = pages
        binding?.viewPager?.apply {
            // Only the visible step is resumed. The steps live in the child fragment manager, tied
            // to this fragment.
            adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = steps.size
                override fun getItem(position: Int) = steps[position]()
            }
            addOnPageChangeListener(PageChangeListener(this, this@PagerFragment))
        }
        // Loading, and any Content that is not an AuthenticatedState, change nothing here, so the
        // loading view keeps its current visibility.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ViewState.Content<*> -> (state.value as? AuthState.AuthenticatedState)?.let(::signedIn)
                is ViewState.Error<*> -> {
                    // Hides the spinner that register showed. The page is not changed, so the user
                    // stays on the step they were on.
                    binding?.loadingView?.gone()
                    context?.buildAlertDialog(message = R.string.error_generic, positiveButton = AlertDialogButton(R.string.accept))?.show()
                }
                else -> Unit
            }
        }
    }

    private fun nextPage() {
        // ViewPager clamps the index, so on the last page, say index 3 of 4, this leaves the pager
        // where it is.
        binding?.viewPager?.let { it.currentItem = it.currentItem + 1 }
    }

    /**
     * Missing text answers become empty strings, while coupleName and the social ids may stay
     * null. Budget and guests are sent only when their field state is a Value, and role is always
     * empty. With no provider chosen, the type falls back to EmptyProvider's value.
     */
    private fun register() = with(signupForm) {
        binding?.loadingView?.visible()
        viewModel.registerUser(
            RegisterUserInput(
                name = firstInput.value.orEmpty(),
                coupleName = secondInput.value,
                email = email.value.orEmpty(),
                password = password.value.orEmpty(),
                date = selectedDate().value?.toString("dd/MM/yyyy").orEmpty(),
                countryId = country.value?.id.orEmpty(),
                townId = city.value?.id.orEmpty(),
                regionId = city.value?.region.orEmpty(),
                budget = (budget().value as? FieldState.Value)?.value,
                guests = (guestCount().value as? FieldState.Value)?.value,
                role = "",
                facebookId = socialUserId.value,
                userAgent = WebSettings.getDefaultUserAgent(requireContext()).orEmpty(),
                bulletin = newsletter.value ?: false,
                customerId = requireContext().customerUserId,
                facebookToken = facebookToken.value,
                googleToken = googleToken.value,
                type = (authType.value ?: AuthProvider.EmptyProvider).value
            )
        )
    }

    /**
     * The hosting activity finishes after starting the destination, so the onboarding activity
     * leaves the back stack.
     */
    private fun signedIn(state: AuthState.AuthenticatedState) {
        // As the onboarding does: the session's cookies are kept before its destination starts.
        viewModel.enableTutorial()
        cookieStore.cookie = state.cookies
        startActivity(Intent(context, destination))
        activity?.finish()
    }

    companion object {
        /** The path and the login link live in fields, so a pager recreated by the system shows the couple's. */
        fun newInstance(couple: Boolean, showLogin: (() -> Unit)?) = PagerFragment().apply {
            this.couple = couple
            this.showLogin = showLogin
        }
    }
}

/**
 * Top-level so code outside the class in this module can set the page index.
 */
internal fun updateCurrentPage(fragment: PagerFragment, position: Int) {
    fragment.currentPage = position
}

/**
 * Does nothing when the view is gone, since binding is then null.
 */
internal fun updateStepper(fragment: PagerFragment, position: Int) {
    fragment.binding?.stepper?.currentStepIndex = position
}
