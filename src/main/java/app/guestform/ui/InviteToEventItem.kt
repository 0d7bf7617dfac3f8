/*
 * Renders one event row of a guest's invite-to section, with a switch for whether the guest is
 * invited and rows for attendance, list, menu and table. Two subscriptions drive it: property
 * changes for this event update the matching event entry of the editable guest and refresh one
 * row, and changes to the editable guest rebind the whole row. Taps on a row publish a
 * FormEventProperty to the section, and switch changes hand the event and its new state to
 * eventPairs. The checked flag and the stored binding are shared between the bind path and these
 * callbacks, so callbacks change views only after bindItemView has stored a binding.
 */
package app.guestform.ui

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.adapter.SectionableItem
import app.binding4.KeyValueSectionBinding
import app.guestlist.manageguest.ManageGuestScreen.GuestData
import app.guestlist.manageguest.ManageGuestScreen.InviteToSection
import app.resources.R
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.enableForAccessibility
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.textColor
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo.FormInfoGuestEditable
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo.FormInfoGuestEvent
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.inviteto.FormEventProperty
import net.wellavik.planner.ui.views.keyvaluehorizontal.KeyValueHorizontalView

class InviteToEventItem(
    private val rxData: GuestData?,
    private val rxInviteTo: InviteToSection?,
    val isEditMode: Boolean,
    val event: FormInfoGuestEvent,
    private var isFirstItem: Boolean = false,
    private var isLastItem: Boolean = false,
    val hasEvents: Boolean = true
) : SectionableItem() {

    /**
     * Set by bindItemView and read by the subscription callbacks; while it is null,
     * refreshProperty and the guest subscription skip the view update.
     */
    private var binding: KeyValueSectionBinding? = null
    /**
     * Whether this event counts as selected for the guest; it drives the properties block, the
     * separator and the bottom padding, and is rewritten by bind, bindEvent, the guest
     * subscription and the switch callback.
     */
    private var checked: Boolean = false

    init {
        rxInviteTo?.apply {
            // Every property change reaches this callback, so the eventId check below keeps each
            // item to its own event.
            rxSubscriber.subscribeWithDefaults(onPropertyChanged) { property ->
                if (property.eventId == event.id) {
                    // Refreshes the matching row first, so the view changes even when no event
                    // entry is found below.
                    property.refreshProperty()
                    var found = false
                    rxData?.currentEditableGuest?.g0()?.eventList?.find { it.id == property.eventId }?.let {
                        found = true
                        when (property.type) {
                            FormEventProperty.Type.ATTENDANCE -> {
                                // For attendance, the property id carries the status value stored
                                // on the event entry.
                                it.status = property.id
                            }
                            FormEventProperty.Type.LIST -> {
                                it.selectedList = FormInfoGuestEditable.Selected(property.id, property.value)
                            }
                            FormEventProperty.Type.MENU -> {
                                it.selectedMenu = FormInfoGuestEditable.Selected(property.id, property.value)
                            }
                            FormEventProperty.Type.TABLE -> {
                                it.selectedTable = FormInfoGuestEditable.Selected(property.id, property.value)
                            }
                        }
                    }
                    // Without a matching event entry the guest's own table or menu name is updated
                    if (!found && !hasEvents) {
                        rxData?.currentEditableGuest?.g0()?.let {
                            when (property.type) {
                                FormEventProperty.Type.MENU -> {
                                    it.menuName = property.value
                                }
                                FormEventProperty.Type.TABLE -> {
                                    it.tableName = property.value
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
            // This subscription sits inside the rxInviteTo block, so it is set up only when
            // rxInviteTo is not null.
            rxData?.apply {
                rxSubscriber.subscribeWithDefaults(currentEditableGuest) { eventForm ->
                    val eventSelected: FormInfoGuestEvent? = if (eventForm.eventList.isNullOrEmpty()) {
                        // With no event list on the form, a copy of this item's own event is used;
                        // it is never null, so checked becomes true in this case.
                        copyEventWithSelections(event)
                    } else {
                        // With an event list, the item counts as checked only when the list has an
                        // entry with this event's id.
                        eventForm.findSelectedEvent()
                    }
                    checked = eventSelected != null
                    binding?.bindEvent(eventSelected ?: event, eventForm.isCouple)
                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.key_value_section
    }

    protected fun finalize() {
        binding = null
    }

    override fun bindItemView(view: View?, position: Int) {
        view?.apply {
            // The binding is built for each recycled view, and the field is updated only after
            // bind has run, so bindEvent reads the previous binding until then.
            val binding = KeyValueSectionBinding.bind(view)
            bind(binding)
            this@InviteToEventItem.binding = binding
        }
    }

    private fun bind(binding: KeyValueSectionBinding) {
        val editableForm = rxData?.currentEditableGuest?.g0()
        // Without events the item's own event is used, so eventSelected is never null on that path
        // and checked is always true.
        val eventSelected: FormInfoGuestEvent? = if (hasEvents) {
            editableForm?.let {
                it.findSelectedEvent()
            }
        } else {
            event
        }
        checked = eventSelected != null
        // This clears the selections on the item's own event object in place, not on a copy, so
        // any later code that reads event sees them empty.
        val cleanedEvent = eventSelected ?: event.apply {
            status = null
            selectedTable = null
            selectedMenu = null
            selectedList = null
        }
        if (hasEvents) {
            binding.bindEvent(
                cleanedEvent,
                editableForm?.isCouple ?: false
            )
        } else if (eventSelected != null) {
            editableForm?.let {
                it.applyEditable(cleanedEvent)
            }
            binding.bindEvent(
                cleanedEvent,
                editableForm?.isCouple ?: false
            )
        }
    }

    /**
     * Extra bottom padding goes only on the root of a row whose properties block is open, which is
     * the case when isEditMode and checked are both true.
     */
    private fun applyPadding(view: View, bigPadding: Boolean) {
        view.setPadding(
            0,
            0,
            0,
            if (bigPadding) view.resources.getDimension(R.dimen.padding_extra_big).toInt() else 0
        )
    }

    private fun applyVerticalPadding(view: View) {
        val margin = view.resources.getDimension(R.dimen.padding_medium).toInt()
        view.setPadding(0, margin, 0, margin)
    }

    private fun KeyValueSectionBinding.bindEvent(
        event: FormInfoGuestEvent,
        isGuestFormCoupled: Boolean
    ) {
        fsvInviteToEventTitle.visibleOrGone(event.title.isNotEmpty())
        fsvInviteToEventTitle.setText(event.title)
        // Uses checked as it stands on entry; the edit-mode branch below sets this visibility
        // again from the switch state.
        llInviteToEventProperties.visibleOrGone(isEditMode && checked)
        val context = root.context
        firstKeyValue.bindPropertyRow(
            when (event.status) {
                Guest.Status.ATTENDING -> context.getString(R.string.accepted)
                Guest.Status.DECLINED -> context.getString(R.string.declined)
                else -> context.getString(R.string.pending)
            },
            event.status?.value,
            FormEventProperty.Type.ATTENDANCE
        )
        llInviteToEventMenu.visibleOrGone(event.hasMenus)
        thirdKeyValue.bindPropertyRow(
            event.selectedMenu?.title?.takeUnless { title -> title.isEmpty() } ?: context.resources.getString(
                R.string.none
            ),
            event.selectedMenu?.id,
            FormEventProperty.Type.MENU
        )
        llInviteToEventTable.visibleOrGone(event.hasTables)
        fourthKeyValue.bindPropertyRow(
            event.selectedTable?.name?.takeUnless { title -> title.isEmpty() } ?: context.resources.getString(
                R.string.none
            ),
            event.selectedTable?.id,
            FormEventProperty.Type.TABLE
        )
        llInviteToEventList.visibleOrGone(event.hasLists)
        secondKeyValue.bindPropertyRow(
            event.selectedList?.title?.takeIf { title -> title.isNotEmpty() } ?: context.resources.getString(
                R.string.none
            ),
            event.selectedList?.id,
            FormEventProperty.Type.LIST
        )
        // A coupled guest form gets a title that cannot be switched.
        fsvInviteToEventTitle.setSwitcheable(!isGuestFormCoupled)
        fsvInviteToEventTitle.setChecked(this@InviteToEventItem.checked)
        // Toggling stores the new state on the item and on the event, hands the pair to
        // eventPairs, then rebinds from the form's matching entry, or from this event when there
        // is none.
        fsvInviteToEventTitle.setOnCheckChanged {
            this@InviteToEventItem.checked = it
            event.isChecked = it
            rxInviteTo?.eventPairs?.c(event to it)
            val editableForm = rxData?.currentEditableGuest?.g0()
            val selectedEvent = editableForm?.let { form -> form.findSelectedEvent() }
            this@InviteToEventItem.binding?.bindEvent(
                selectedEvent ?: event,
                editableForm?.isCouple ?: false
            )
        }
        // Copies the checked flag onto the guest's matching event entry; it has no effect when the
        // form has no such entry.
        rxData?.currentEditableGuest?.g0()?.eventList?.find {
            it.id == event.id
        }?.checked = this@InviteToEventItem.checked
        // The separator uses checked as it stands before the next line replaces it with
        // event.isChecked.
        updateSeparator(vInviteToEventSeparator)
        // From here on, checked follows the event's own flag, and the padding call below reads
        // this value.
        this@InviteToEventItem.checked = event.isChecked
        if (isEditMode) {
            llInviteToEventProperties.visibleOrGone(fsvInviteToEventTitle.isChecked())
            vInviteToEventSeparator.visibleOrInvisible(!isLastItem && !fsvInviteToEventTitle.isChecked())
        } else {
            // Outside edit mode, the properties are forced visible only for an item built without
            // events; otherwise the visibility set above stays.
            if (!hasEvents) {
                llInviteToEventProperties.visible()
            }
        }
        applyVerticalPadding(fsvInviteToEventTitle)
        applyPadding(root, isEditMode && checked)
    }

    /**
     * Copies the event and rebuilds each selection from its own id and title, so the copy holds
     * new selection objects; tables get 0 and an empty string for their last two fields.
     */
    private fun copyEventWithSelections(eventForm: FormInfoGuestEvent): FormInfoGuestEvent {
        return eventForm.copy().apply {
            status = status?.let { Guest.Status.fromValue(it.value) }
            selectedList?.let {
                selectedList = FormInfoGuestEvent.SelectedList(
                    it.id,
                    selectedList?.title ?: ""
                )
            }
            selectedMenu?.let {
                selectedMenu = FormInfoGuestEvent.SelectedMenu(
                    it.id,
                    selectedMenu?.title ?: ""
                )
            }
            selectedTable?.let {
                selectedTable = FormInfoGuestEvent.SelectedTable(
                    it.id,
                    selectedTable?.name ?: "",
                    0,
                    ""
                )
            }
        }
    }

    /**
     * Returns null when the form's event list has no entry with this item's event id; otherwise
     * returns a copy of this item's event that carries that entry's selections.
     */
    private fun FormInfoGuestEditable.findSelectedEvent(): FormInfoGuestEvent? {
        return eventList.find { event.id == it.id }?.let { eventEditable ->
            event.copy().apply {
                // The entry's status value is converted to a Guest.Status through fromValue.
                status = eventEditable.status?.let { Guest.Status.fromValue(it) }
                eventEditable.selectedList?.let {
                    // A selection whose id is null leaves the copied event's own selection in
                    // place.
                    it.id?.toInt()?.let { id ->
                        selectedList = FormInfoGuestEvent.SelectedList(
                            id,
                            it.title.orEmpty()
                        )
                    }
                }
                eventEditable.selectedMenu?.let {
                    it.id?.toInt()?.let { id ->
                        selectedMenu = FormInfoGuestEvent.SelectedMenu(
                            id,
                            it.title.orEmpty()
                        )
                    }
                }
                eventEditable.selectedTable?.let {
                    it.id?.toInt()?.let { id ->
                        selectedTable = FormInfoGuestEvent.SelectedTable(
                            id,
                            it.title.orEmpty(),
                            0,
                            ""
                        )
                    }
                }
            }
        }
    }

    /**
     * Applies the guest's own status and table and menu choices, as used when the item has no
     * events. For example, status 1 gives ATTENDING, 2 gives DECLINED, and any other value, null
     * included, gives PENDING.
     */
    private fun FormInfoGuestEditable.applyEditable(event: FormInfoGuestEvent) {
        event.status = when (status) {
            1 -> Guest.Status.ATTENDING
            2 -> Guest.Status.DECLINED
            else -> Guest.Status.PENDING
        }
        // A table is set only when both tableId and tableName are present; if either one is null,
        // the selection is cleared to null. The menu follows the same rule.
        event.selectedTable = tableId?.let { id ->
            tableName?.let { name ->
                FormInfoGuestEvent.SelectedTable(
                    id.toInt(),
                    name,
                    0,
                    ""
                )
            }
        }
        event.selectedMenu = menuId?.let { id ->
            menuName?.let { name ->
                FormInfoGuestEvent.SelectedMenu(
                    id.toInt(),
                    name
                )
            }
        }
    }

    private fun KeyValueHorizontalView.bindPropertyRow(
        labelText: String?,
        id: Int?,
        type: FormEventProperty.Type
    ) {
        // The arrow shows only when the label text is null or empty, which can happen when
        // refreshProperty passes a property's value.
        setHasArrow(labelText.orEmpty().isEmpty())
        setValue(labelText)
        // The label, value and arrow views each publish the same id and type when tapped, so a tap
        // anywhere on the row has the same effect.
        findViewById<TextView>(R.id.label)?.also {
            it.setSafeOnClickListener { publishProperty(id, type) }
            it.setAccessibilityAction(R.string.accessibility_action_select)
            // Screen readers skip an empty label.
            if (!labelText.isNullOrEmpty()) {
                it.enableForAccessibility()
            } else {
                it.disableForAccessibility()
            }
            it.styleValue(type, id)
        }
        findViewById<TextView>(R.id.value)?.also {
            it.setSafeOnClickListener { publishProperty(id, type) }
            it.setAccessibilityAction(R.string.accessibility_action_select)
        }
        findViewById<ImageView>(R.id.arrow)?.also {
            it.setSafeOnClickListener { publishProperty(id, type) }
            it.contentDescription = it.resources.getString(R.string.content_description_add)
            it.setAccessibilityAction(R.string.accessibility_action_add)
        }
    }

    /**
     * For attendance, id is compared with the status values: ATTENDING is black, DECLINED is red,
     * and any other id, including null, is blue. The text uses the micro size in bold. Every other
     * type uses the tiny size, normal weight and grey.
     */
    private fun TextView.styleValue(
        type: FormEventProperty.Type,
        id: Int?
    ) {
        when (type) {
            FormEventProperty.Type.ATTENDANCE -> {
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.font_size_micro)
                )
                setTypeface(typeface, Typeface.BOLD)
                val color = when (id) {
                    Guest.Status.ATTENDING.value -> R.color.black
                    Guest.Status.DECLINED.value -> R.color.red
                    else -> R.color.blue
                }
                textColor(color)
            }
            else -> {
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.font_size_tiny)
                )
                // The style is rebuilt from the current typeface with NORMAL weight, so a bold
                // style left on a recycled view is undone.
                setTypeface(Typeface.create(typeface, Typeface.NORMAL))
                textColor(R.color.grey_3)
            }
        }
    }

    /**
     * In edit mode, a checked item hides its separator, since its property block follows; outside
     * edit mode, only the last item hides it. Invisible keeps the separator's space.
     */
    private fun updateSeparator(separator: View) {
        if (isEditMode) {
            separator.visibleOrInvisible(!isLastItem && !checked)
        } else {
            separator.visibleOrInvisible(!isLastItem)
        }
    }

    // A missing or zero id is published as -1
    private fun publishProperty(id: Int?, type: FormEventProperty.Type) {
        // The event id lets the onPropertyChanged subscription in each item pick out changes meant
        // for its own event.
        rxInviteTo?.eventProperty?.c(
            FormEventProperty(
                if (id == null || id == 0) -1 else id,
                type = type,
                eventId = event.id
            )
        )
    }

    private fun View.setAccessibilityAction(actionResId: Int) {
        changeAccessibilityInfo(resources.getString(actionResId))
    }

    /**
     * Maps each type to its row: attendance to the first, list to the second, menu to the third
     * and table to the fourth. The row is then rebound with the property's value and id, and
     * nothing happens while binding is null.
     */
    private fun FormEventProperty.refreshProperty() {
        when (type) {
            FormEventProperty.Type.ATTENDANCE -> {
                binding?.firstKeyValue
            }
            FormEventProperty.Type.MENU -> {
                binding?.thirdKeyValue
            }
            FormEventProperty.Type.TABLE -> {
                binding?.fourthKeyValue
            }
            FormEventProperty.Type.LIST -> {
                binding?.secondKeyValue
            }
        }?.apply {
            bindPropertyRow(
                this@refreshProperty.value,
                this@refreshProperty.id,
                this@refreshProperty.type
            )
        }
    }

    fun setFirstItem(firstItem: Boolean) {
        this.isFirstItem = firstItem
    }

    /**
     * Changes separator visibility only on the next bind, because updateSeparator reads isLastItem
     * during bindEvent.
     */
    fun setLastItem(isLastItem: Boolean) {
        this.isLastItem = isLastItem
    }
}
