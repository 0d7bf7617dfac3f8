/*
 * Binds a guest-information form item and keeps it in two-way sync with the current editable guest
 * held by the screen section. The form has a name field with autocomplete suggestions, a last-name
 * field, a hotel switch, group, age and gender labels, notes and a name error line. bindItemView
 * binds the views, and setupViews then installs listeners that write edits back into the guest and
 * send label taps onto the section's channels. setupViews also subscribes to section streams,
 * which push guest data, labels, errors, suggestions and notes back in through the public setters.
 * Each setter stores its value in a field and updates the bound view only when a binding exists.
 */
package app.guestform.ui

import app.adapter.SectionableItem
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.accessibility.extensions.isAccessibilityEnabled
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.showKeyboard
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import com.bravatec.android.lib.base.classes.ErrorResponse
import app.binding4.FormFieldsBinding
import app.guestlist.manageguest.ManageGuestScreen
import app.guestlist.manageguest.WebsiteError
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo.FormInfoGuestEditable
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo.FormInfoGuestSuggestion
import net.wellavik.planner.ui.views.formlabel.FormLabelView
import res.DimenRes
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import app.resources3.StringRes

/**
 * hasNameError starts as the caller's value and decides the error text bindGuest shows; afterwards
 * only setErrorText changes it.
 */
class GuestInfoViewHolder(
	private val guestInfo: ManageGuestScreen.InformationSection?,
	private var hasNameError: Boolean = false
) : SectionableItem() {

	/**
	 * Null until bindItemView runs and again after finalize; while null, the setters only update
	 * their fields.
	 */
	private var binding: FormFieldsBinding? = null
	/**
	 * A new adapter is created on every setupViews call, so suggestions never carry over between
	 * bindings.
	 */
	private var suggestionAdapter: ArrayAdapter<FormInfoGuestSuggestion>? = null
	private var name: String? = null
	private var errorText: String? = null
	private var lastName: String? = null
	/**
	 * Updated by setHotelNeed and by bindGuest; the switch reads it when deciding its checked
	 * state.
	 */
	private var hotelNeed: Boolean? = null
	private var groupText: String? = null
	private var ageRangeText: String? = null
	private var genderText: String? = null
	private var notes: String? = null

	override val layoutRes: Int
		get() = LayoutRes.plgu__item_information_form_featured

	fun setName(value: String?) {
		name = value
		binding?.autoCompleteText?.setText(value)
	}

	fun setLastName(value: String?) {
		lastName = value
		binding?.inputEditText?.setText(value)
	}

	/**
	 * hasNameError is recomputed only when the error view exists, so with no binding the flag
	 * keeps its old value. Null or empty text makes the line invisible, which keeps its layout
	 * space.
	 */
	fun setErrorText(value: String?) {
		errorText = value
		binding?.textView?.apply {
			text = value
			hasNameError = !value.isNullOrEmpty()
			visibleOrInvisible(hasNameError)
		}
	}

	/**
	 * A null value hides the switch and leaves its checked state unchanged; a non-null value shows
	 * the switch and checks it to match.
	 */
	fun setHotelNeed(value: Boolean?) {
		hotelNeed = value
		binding?.switcher?.apply {
			visibleOrGone(value != null)
			hotelNeed?.let { setChecked(it) }
		}
	}

	fun setGroupText(value: String?) {
		groupText = value
		binding?.thirdLabel?.apply {
			text = value
			// For a value "Friends" the description is "Friends", then the group label, then the
			// filled-field hint. Null or empty uses the label plus the empty-field hint.
			contentDescription = if (value != null && value.isNotEmpty()) {
				"$value ${context.getString(StringRes.groupLabel)} ${context.getString(StringRes.filledFieldHint)}"
			} else {
				"${context.getString(StringRes.groupLabel)} ${context.getString(StringRes.emptyFieldHint)}"
			}
		}
	}

	fun setAgeRangeText(value: String?) {
		ageRangeText = value
		binding?.firstLabel?.apply {
			text = value
			contentDescription = if (value != null && value.isNotEmpty()) {
				"$value ${context.getString(StringRes.ageRangeLabel)} ${context.getString(StringRes.filledFieldHint)}"
			} else {
				"${context.getString(StringRes.ageRangeLabel)} ${context.getString(StringRes.emptyFieldHint)}"
			}
		}
	}

	fun setGenderText(value: String?) {
		genderText = value
		// The gender setter also hides frameLayout each time it runs.
		binding?.frameLayout?.visibleOrGone(false)
		binding?.secondLabel?.apply {
			text = genderText
			contentDescription = if (value != null && value.isNotEmpty()) {
				"$value ${context.getString(StringRes.genderLabel)} ${context.getString(StringRes.filledFieldHint)}"
			} else {
				"${context.getString(StringRes.genderLabel)} ${context.getString(StringRes.emptyFieldHint)}"
			}
		}
	}

	fun setNotes(value: String?) {
		notes = value
		val hasNotes = !value.isNullOrEmpty()

		binding?.emojiText?.apply {
			// Notes are shown only for a guest that already has an id; for a new guest the view is
			// gone.
			if (guestInfo?.data?.currentEditableGuest?.value?.id == null) {
				gone()
			} else {
				visible()
				val padding = resources.getDimension(DimenRes.notesPadding).toInt()
				if (hasNotes) {
					text = notes
					setBackgroundResource(DrawableRes.notesBackground)
					setPadding(padding, padding, padding, padding)
				} else {
					text = context?.getString(StringRes.addNotes)
					this.setBackgroundColor(Color.TRANSPARENT)
					setPadding(0, padding, padding, padding)
				}
			}
		}
	}

	override fun bindItemView(view: View?, position: Int) {
		view?.let {
			val formBinding = FormFieldsBinding.bind(it)
			setupViews(formBinding)
			// The binding is stored only after setupViews returns, so setters called during setup
			// still see the previous binding or null.
			binding = formBinding
		}
	}

	private fun setupViews(formBinding: FormFieldsBinding) {
		suggestionAdapter = ArrayAdapter(formBinding.root.context, android.R.layout.simple_dropdown_item_1line)
		formBinding.autoCompleteText.apply {
			setAdapter(suggestionAdapter)
			onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
				onSuggestionClicked(parent, view, position, id)
			}
			addTextChangedListener(object : TextWatcher {
				override fun afterTextChanged(p0: Editable?) {
					// Typing clears the error, but emptying the field does not bring the error
					// back.
					if (!p0.isNullOrEmpty()) {
						setErrorText(null)
					}
					guestInfo?.let { info ->
						val text = p0.toString()
						info.data.currentEditableGuest.value?.name = text
						// The typed name goes out on companyField only while state.value is true.
						if (info.state.value == true) {
							info.companyField.send(text)
						}
						val isRelatedGuest = info.data.currentEditableGuest.value?.isRelatedGuest ?: false
						// Any text change clears a non-empty suggestion list unless the guest is a
						// related guest. This includes text set by setName.
						suggestionAdapter?.takeIf { !it.isEmpty }?.takeIf { !isRelatedGuest }?.apply {
							clear()
							notifyDataSetChanged()
						}
					}

				}

				override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

				override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

			})
		}
		formBinding.inputEditText.apply {
			addTextChangedListener(object : TextWatcher {
				override fun afterTextChanged(p0: Editable?) {
					guestInfo?.data?.currentEditableGuest?.value?.lastName = p0.toString()
				}

				override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

				override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

			})
		}
		// Tapping a label's value view sends the label's current text on its own channel: group to
		// addressField, age range to mobileField, gender to placeholderField.
		formBinding.thirdLabel.apply {
			findViewById<TextView>(IdRes.formLabelValue)?.apply {
				setSafeOnClickListener {
					guestInfo?.addressField?.send(formBinding.thirdLabel.text.toString())
				}
				setAccessibilityDescription(formBinding.thirdLabel, this@apply, StringRes.groupLabel)
			}

		}
		formBinding.firstLabel.apply {
			findViewById<TextView>(IdRes.formLabelValue)?.apply {
				setSafeOnClickListener {
					guestInfo?.mobileField?.send(formBinding.firstLabel.text.toString())
				}
				setAccessibilityDescription(formBinding.firstLabel, this@apply, StringRes.ageRangeLabel)
			}

		}
		formBinding.secondLabel.apply {
			findViewById<TextView>(IdRes.formLabelValue)?.apply {
				setSafeOnClickListener {
					guestInfo?.placeholderField?.send(formBinding.secondLabel.text.toString())
				}
				setAccessibilityDescription(formBinding.secondLabel, this@apply, StringRes.genderLabel)
			}
		}
		formBinding.switcher.setOnCheckChanged {
			guestInfo?.data?.currentEditableGuest?.value?.isHotelNeed = it
		}
		formBinding.emojiText.setSafeOnClickListener {
			// Sends an empty string rather than null when there are no notes.
			guestInfo?.noteField?.send(notes ?: "")
		}
		guestInfo?.let { info ->
			with(info.manager) {
				info.data.currentEditableGuest.subscribeWithDefaults { guest ->
					guest?.let {
						// bindGuest calls setName and setLastName, whose setText calls run the
						// text watchers above and write the same values back into the guest.
						bindGuest(it, formBinding.root.context)
						// An existing guest only hides the keyboard; otherwise the name field gets it unless accessibility is on
						if (it.id != null && hideKeyboard() != null) return@subscribeWithDefaults
						formBinding.root.context?.takeIf { !it.isAccessibilityEnabled() }?.showKeyboard(formBinding.autoCompleteText)
					}
				}
				info.group.subscribeWithDefaults {
					setGroupText(it)
				}
				info.ageRange.subscribeWithDefaults {
					setAgeRangeText(it)
				}
				info.genderRange.subscribeWithDefaults {
					setGenderText(it)
				}
				info.state.errors.subscribeWithDefaults {
					showError(it)
				}
				info.clearSuggestionList.subscribeWithDefaults {
					suggestionAdapter?.run { clearSuggestions(this) }
				}
				info.receivedSuggestionList.subscribeWithDefaults {
					suggestionAdapter?.run { replaceSuggestions(this, it) }
				}
				info.onNotesChanged.subscribeWithDefaults {
					// An empty string is turned into null before it is shown and copied into the
					// guest, so the guest never holds empty notes.
					setNotes(if (it.isEmpty()) null else it)
					info.data.currentEditableGuest.value?.notes = notes
				}
			}
		}
	}

	override fun finalize() {
		// Drops the view binding so later setter calls stop touching views.
		binding = null
	}

	private fun onSuggestionClicked(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
		// An invalid position or a missing adapter makes this do nothing. Otherwise it copies the
		// suggestion's id, name, last name and email into the guest.
		suggestionAdapter?.getItem(position)?.let { item ->
			guestInfo?.data?.currentEditableGuest?.value?.id = item.id
			setName(item.name)
			// setName fires the name watcher, which also writes the name and clears the
			// suggestions unless the guest is a related guest. This line then sets the stored name
			// explicitly.
			guestInfo?.data?.currentEditableGuest?.value?.name = name
			setLastName(item.lastName)
			guestInfo?.data?.currentEditableGuest?.value?.lastName = lastName
			guestInfo?.data?.currentEditableGuest?.value?.email = item.email
		}
	}

	private fun showError(error: ErrorResponse) {
		// NameError shows the required-name message and UnknownError clears it. Any other error
		// type, or having no binding, leaves the line unchanged.
		binding?.root?.context?.also {
			if (error is WebsiteError.NameError) {
				setErrorText(it.getString(StringRes.nameRequiredError))
			} else if (error is WebsiteError.UnknownError) {
				setErrorText(null)
			}
		}
	}

	private fun clearSuggestions(suggestionAdapter: ArrayAdapter<FormInfoGuestSuggestion>) {
		// Skips the clear and the notify when the list is already empty.
		if (suggestionAdapter.count > 0) {
			suggestionAdapter.clear()
			suggestionAdapter.notifyDataSetChanged()
		}
	}

	private fun bindGuest(guest: FormInfoGuestEditable, context: Context) {
		setName(guest.name)
		setLastName(guest.lastName)
		hotelNeed = guest.isHotelNeed
		// Passing null hides the switch and also sets hotelNeed back to null.
		setHotelNeed(null)
		// groupId -1 gives the unassigned-group text, and any other non-null id gives groupName,
		// so groupId 5 with "Family" shows "Family". A null groupId shows the group label itself.
		groupText = if (guest.groupId != null) {
			context.getString(StringRes.unassignedGroup)?.takeIf { guest.groupId == -1 } ?: guest.groupName
		} else {
			context.getString(StringRes.groupLabel)
		}

		setGroupText(groupText)
		// Codes 1, 2 and 3 map to adult, baby and child; any other code gives null, which
		// setAgeRangeText shows with the empty-field description. With no binding, every code
		// gives null.
		val ageRange = when (guest.ageRange) {
			1 -> binding?.root?.context?.getString(StringRes.ageAdult)
			2 -> binding?.root?.context?.getString(StringRes.ageBaby)
			3 -> binding?.root?.context?.getString(StringRes.ageChild)
			else -> null
		}

		setAgeRangeText(ageRange)
		// Anything other than the man or woman code falls back to the generic gender label.
		val genderText = when (guest.gender) {
			FormInfoGuestEditable.Gender.MAN.code() -> binding?.root?.context?.getString(StringRes.genderMan)
			FormInfoGuestEditable.Gender.WOMAN.code() -> binding?.root?.context?.getString(StringRes.genderWoman)
			else -> binding?.root?.context?.getString(StringRes.genderLabel)
		}

		setGenderText(genderText)
		setNotes(guest.notes)
		// The error comes from hasNameError, not from the guest, so a flag passed at construction
		// shows the message on the first bind.
		val errorText = when (hasNameError) {
			true -> context.getString(StringRes.nameRequiredError)
			false -> null
		}

		setErrorText(errorText)
	}

	/**
	 * A label with text is described as the edit prefix plus the entity name; an empty label uses
	 * the select-action description.
	 */
	private fun setAccessibilityDescription(label: FormLabelView, view: View, entityStringRes: Int) {
		view.changeAccessibilityInfo {
			if (!label.text.isNullOrEmpty()) {
				val entity = label.resources.getString(entityStringRes)
				val completeString = label.resources.getString(StringRes.editActionPrefix)
				"$completeString $entity"
			} else {
				label.resources.getString(StringRes.selectActionDescription)
			}

		}
	}

	private fun replaceSuggestions(suggestionAdapter: ArrayAdapter<FormInfoGuestSuggestion>, suggestionList: List<FormInfoGuestSuggestion>) {
		// An empty incoming list is ignored and keeps the current suggestions; only
		// clearSuggestionList or typing empties them.
		if (suggestionList.isNotEmpty()) {
			suggestionAdapter.apply {
				clear()
				addAll(suggestionList)
				notifyDataSetChanged()
			}
		}
	}

	/**
	 * Returns the root view as a sign that there was a binding to hide the keyboard from, and null
	 * otherwise.
	 */
	private fun hideKeyboard(): LinearLayout? {
		binding?.root?.let {
			it.context?.hideKeyboard(it)
			return it
		}
		return null
	}

}
