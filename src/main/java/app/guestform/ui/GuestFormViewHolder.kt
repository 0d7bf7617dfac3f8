/*
 * Runs the guest contact form section. Binding the row view creates a StaticInputFormBinding, then
 * bindListeners wires three things: text listeners that copy edits into the presenter's current
 * guest, label taps that emit on presenter subjects, and subscriptions through presenter.manager
 * that feed guest, errors, country and city back into the setters. Each setter stores its value in
 * a field and writes to the view only when a binding exists, so calls made before bindItemView
 * only change fields. After any input or guest change, updateSubmitVisibility decides whether the
 * submit area is shown.
 */
package app.guestform.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.SectionableItem
import app.binding4.StaticInputFormBinding
import app.guestlist.manageguest.ManageGuestScreen
import app.guestlist.manageguest.WebsiteError
import app.resources3.LayoutIds
import app.resources3.StringRes
import app.resources3.ViewIds
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.extensions.isEmail
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo.FormInfoGuestEditable
import net.wellavik.planner.ui.views.formlabel.FormLabelView

/**
 * hasEmailError starts as the caller's flag, and setErrorText rewrites it later.
 * showCityStateSelector picks between the free-text city and state inputs and the selector frames.
 */
class GuestFormViewHolder(private val presenter: ManageGuestScreen.ContactSection?, private var hasEmailError: Boolean = false, private val showCityStateSelector: Boolean = false) : SectionableItem() {


    /**
     * Stays null until bindItemView runs and is nulled again in finalize. Every use is a safe
     * call.
     */
    private var binding: StaticInputFormBinding? = null

    private var zipCode: String? = null
    private var email: String? = null
    private var phone: String? = null
    private var mobile: String? = null
    private var address: String? = null
    private var city: String? = null
    private var state: String? = null
    private var cityLabel: String? = null
    private var stateLabel: String? = null
    private var errorText: String? = null

    override fun bindItemView(view: View?, position: Int) {
        view?.let {
            binding = StaticInputFormBinding.bind(it)
            binding?.let { item -> bindListeners(item) }
        }
    }

    override fun finalize() {
        this.binding = null
    }


    override fun getLayoutRes(): Int {
        return LayoutIds.K
    }


    /**
     * EmailError shows the Q2 message and UnknownError clears the message. Any other ErrorResponse
     * is ignored, so the current error text stays.
     */
    private fun showError(error: ErrorResponse) {

        binding?.root?.let { root ->

            root.context?.let {
                when (error) {
                    is WebsiteError.EmailError -> setErrorText(it.getString(StringRes.Q2))
                    is WebsiteError.UnknownError -> setErrorText(null)
                    else -> {

                    }
                }
            }

        }

    }

    /**
     * The city label gets guest.city, but the state label always gets the fixed l1 string rather
     * than guest.state. Submit visibility is checked last because it reads the input texts set
     * just above.
     */
    private fun populate(guest: FormInfoGuestEditable, context: Context?) {

        setEmail(guest.email)
        setPhone(guest.phone)
        setMobile(guest.mobile)
        setAddress(guest.address)
        setCity(guest.city)
        setState(guest.state)
        setZipCode(guest.zipCode)

        setCityLabel(guest.city)
        setStateLabel(context?.resources?.getString(StringRes.l1))

        setErrorText(
            when (hasEmailError) {
                true -> context?.getString(StringRes.Q2)
                false -> null
            }
        )

        updateSubmitVisibility()
    }

    /**
     * Each tap emits true on submitSubject. The area can only be tapped while
     * updateSubmitVisibility has it visible.
     */
    private fun bindSubmitButton() {
        binding?.contentLayout?.setOnClickListener(null)
        binding?.contentLayout?.setSafeOnClickListener {

            presenter?.submitSubject?.emit(true)

        }
    }

    // The submit area is shown only for an existing, non-couple guest with at least one empty contact field
    private fun updateSubmitVisibility() {
        val guest = presenter?.guest?.value
        val hasId = guest?.id != null
        // This is true only when isCouple is exactly false. A null guest or a null isCouple gives
        // false and hides the area.
        val targetIsCouple = guest?.isCouple == false
        // Only email, phone, mobile, address and zip are checked, not city or state. For example,
        // with an id set, isCouple false, email filled and zip empty, the area is shown.
        val isConsideredIncomplete = listOf(
            binding?.inputThree?.text.isNullOrEmpty(),
            binding?.inputFive?.text.isNullOrEmpty(),
            binding?.inputFour?.text.isNullOrEmpty(),
            binding?.inputOne?.text.isNullOrEmpty(),
            binding?.inputSeven?.text.isNullOrEmpty()
        ).contains(true)

        val showComponent = hasId && targetIsCouple && isConsideredIncomplete
        binding?.contentLayout?.visibleOrGone(showComponent)
    }

    /**
     * Hides the keyboard through the root's context. It returns the root, or null when not bound.
     */
    private fun hideKeyboardAndGetRoot(): ConstraintLayout? {
        val root = binding?.root
        root?.let {
            root.context?.hideKeyboard(root)
        }

        return root
    }

    /**
     * If the label has no text, the description is the a0 string. Otherwise it is the p string
     * followed by the entity string, such as l1 for state.
     */
    private fun setAccessibilityDescription(labelView: FormLabelView, view: View, entityStringRes: Int) {
        view.changeAccessibilityInfo {
            val message =
                if (labelView.text.isNullOrEmpty()) {
                    labelView.resources.getString(StringRes.a0)
                } else {
                    "${labelView.resources.getString(StringRes.p)} ${labelView.resources.getString(entityStringRes)}"
                }
            message
        }
    }

    fun setAddress(value: String?) {
        this.address = value
        binding?.inputOne?.text = value
    }

    fun setCity(value: String?) {
        this.city = value
        // When the selector is off, the text input is shown. When it is on, the input turns
        // invisible and keeps its space, while the selector frame is laid out.
        binding?.inputTwo?.visibleOrInvisible(!showCityStateSelector)
        binding?.inputTwo?.text = city
    }

    fun setCityLabel(value: String?) {
        this.cityLabel = value

        // When the selector is off, the frame is gone and takes no space.
        binding?.frameOne?.visibleOrGone(showCityStateSelector)
        binding?.labelOne?.let {
            it.text = cityLabel
            // Only a non-empty value gets a content description
            it.contentDescription = value?.takeIf { text -> text.isNotEmpty() }?.let { _ ->
                "${it.resources.getString(StringRes.k1)} ${it.resources.getString(StringRes.e0)}"
            }
        }
    }

    fun setStateLabel(value: String?) {
        this.stateLabel = value

        binding?.frameTwo?.visibleOrGone(showCityStateSelector)
        binding?.labelTwo?.let {
            it.text = stateLabel
            // Only a non-empty value gets a content description
            it.contentDescription = value?.takeIf { text -> text.isNotEmpty() }?.let { _ ->
                "${it.resources.getString(StringRes.l1)} ${it.resources.getString(StringRes.e0)}"
            }
        }
    }

    fun setEmail(value: String?) {
        this.email = value
        binding?.inputThree?.text = email
    }

    fun setErrorText(value: String?) {
        this.errorText = value

        binding?.labelText?.let {
            it.text = errorText
            // The flag follows the text, so any non-empty message, not only an email one, shows
            // the label and sets the flag. A later populate then re-shows Q2 from this flag.
            hasEmailError = !errorText.isNullOrEmpty()
            it.visibleOrInvisible(hasEmailError)
        }
    }

    fun setMobile(value: String?) {
        this.mobile = value
        binding?.inputFour?.text = mobile
    }

    fun setPhone(value: String?) {
        this.phone = value
        binding?.inputFive?.text = phone
    }


    fun setState(value: String?) {
        this.state = value
        binding?.inputSix?.visibleOrInvisible(!showCityStateSelector)
        binding?.inputSix?.text = state
    }

    fun setZipCode(value: String?) {
        this.zipCode = value
        binding?.inputSeven?.text = zipCode
    }


    /**
     * Registered on every bind of the row view. The city and state listeners skip
     * updateSubmitVisibility because those fields are not part of the completeness check.
     */
    private fun bindListeners(b: StaticInputFormBinding) {
        b.apply {
            inputThree.setOnTextChanged {
                updateSubmitVisibility()
                presenter?.guest?.value?.email = it

                // Empty text or a valid email clears the error. Non-empty text that is not a valid
                // email leaves the current message as it is; only showError or populate set one.
                if (it.isEmpty()) {
                    setErrorText(null)
                } else if (it.isEmail()) {
                    setErrorText(null)
                }
            }
            inputFive.setOnTextChanged {
                updateSubmitVisibility()
                presenter?.guest?.value?.phone = it
            }
            inputFour.setOnTextChanged {
                updateSubmitVisibility()
                presenter?.guest?.value?.mobile = it
            }
            inputOne.setOnTextChanged {
                updateSubmitVisibility()
                presenter?.guest?.value?.address = it
            }
            inputTwo.setOnTextChanged {
                presenter?.guest?.value?.city = it
            }
            inputSix.setOnTextChanged {
                presenter?.guest?.value?.state = it
            }
            inputSeven.setOnTextChanged {
                updateSubmitVisibility()
                presenter?.guest?.value?.zipCode = it
            }

            // Tapping the u2 child of the state label emits the label's text on retrySubject. The
            // city label below emits on closeSubject instead.
            labelTwo.findViewById<TextView>(ViewIds.u2)?.let {
                it.setSafeOnClickListener {
                    val filter = labelTwo.text.toString()
                    presenter?.retrySubject?.emit(filter)
                }
                setAccessibilityDescription(labelTwo, it, StringRes.l1)
            }
            labelOne.findViewById<TextView>(ViewIds.u2)?.let {
                it.setSafeOnClickListener {
                    val filter = labelOne.text.toString()
                    presenter?.closeSubject?.emit(filter)
                }
                setAccessibilityDescription(labelOne, it, StringRes.k1)
            }

        }


        presenter?.apply {

            // Each non-null guest refills every field from the model and then hides the keyboard.
            // A null guest is ignored.
            this.manager.subscribe(this.guest) { guest ->
                guest?.let {
                    populate(it, b.root.context)
                    hideKeyboardAndGetRoot()
                }

            }

            this.manager.subscribe(this.state.errors) {
                showError(it)
            }

            // Country values set the state label and city values set the city label, which
            // overrides what populate wrote.
            this.manager.subscribe(this.country) {
                setStateLabel(it)
            }

            this.manager.subscribe(this.city) {
                setCityLabel(it)
            }
        }

        // Runs after the listeners and subscriptions are in place, so the first state matches the
        // inputs as bound. The submit tap handler is attached last.
        updateSubmitVisibility()
        bindSubmitButton()

    }

}
