/*
 * Bundles the reactive channels of a guest-management screen into one holder whose sections share
 * one subscriber, one screen state and one set of guest data. The constructor's default arguments
 * do the wiring. All four sections receive the same manager, information receives the same data
 * and state, and contact receives the state plus only the editable-guest holder from data. The
 * nested classes hold no logic; they only create relays and state holders for other code to read
 * and emit on.
 */
package app.guestlist.manageguest

import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.ErrorResponse
import dallador.GuestSelectorItem
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Country
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo.FormInfoGuestEditable
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo.FormInfoGuestEvent
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo.FormInfoGuestSuggestion
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.inviteto.FormEventProperty
import reactive.StateHolder
import reactive.SubjectRelay

/**
 * Kotlin evaluates default arguments left to right, so later defaults can use manager, state and
 * data. A caller who passes its own manager or data still gets it threaded into every section left
 * at its default. A section passed in explicitly keeps whatever it was built with.
 */
internal class ManageGuestScreen(
    val manager: RxSubscriber = RxSubscriberImpl(),
    val state: ScreenState = ScreenState(),
    val data: GuestData = GuestData(),
    val guestSelector: GuestSelector = GuestSelector(manager),
    val information: InformationSection = InformationSection(manager, data, state),
    val contact: ContactSection = ContactSection(manager, data.currentEditableGuest, state),
    val inviteTo: InviteToSection = InviteToSection(manager)
) {

    class ScreenState(
        val loading: SubjectRelay<Boolean> = SubjectRelay.create(),
        val error: SubjectRelay<ErrorResponse> = SubjectRelay.create(),
        val completed: SubjectRelay<Any> = SubjectRelay.create(),
        val requestClose: SubjectRelay<Any> = SubjectRelay.create(),
        val trackNewGuest: SubjectRelay<Any> = SubjectRelay.create(),
        var onNameChangeEnabled: Boolean = true
    )

    class GuestData(
        val currentEditableGuest: StateHolder<FormInfoGuestEditable> = StateHolder.create(),
        val eventList: StateHolder<List<FormInfoGuestEvent>> = StateHolder.create()
    )

    /**
     * Keeps its own reference to the manager but none to state or data, so the selector cannot
     * reach the guest being edited.
     */
    class GuestSelector(
        val manager: RxSubscriber,
        val addItem: SubjectRelay<GuestSelectorItem> = SubjectRelay.create(),
        val replaceItemList: SubjectRelay<List<GuestSelectorItem>> = SubjectRelay.create(),
        val selectItem: SubjectRelay<Int> = SubjectRelay.create(),
        val clickGuest: SubjectRelay<Int> = SubjectRelay.create(),
        val clickAddGuest: SubjectRelay<Any> = SubjectRelay.create()
    )

    class InformationSection(
        val manager: RxSubscriber,
        val data: GuestData,
        val state: ScreenState
    ) {
        /**
         * Each relay below is built by lazy on first read, so a section whose fields are never
         * touched creates none. Kotlin's default lazy mode is synchronized, so two threads reading
         * at once still share one relay.
         */
        val nameField: SubjectRelay<String> by lazy { SubjectRelay.create<String>() }
        val surnameField: SubjectRelay<String> by lazy { SubjectRelay.create<String>() }
        val emailField: SubjectRelay<String> by lazy { SubjectRelay.create<String>() }
        val companyField: SubjectRelay<String> by lazy { SubjectRelay.create<String>() }
        val phoneField: SubjectRelay<String> by lazy { SubjectRelay.create<String>() }
        val addressField: SubjectRelay<String> by lazy { SubjectRelay.create<String>() }
        val mobileField: SubjectRelay<String> by lazy { SubjectRelay.create<String>() }
        val noteField: SubjectRelay<String> by lazy { SubjectRelay.create<String>() }
        val placeholderField: SubjectRelay<String> by lazy { SubjectRelay.create<String>() }
        val suggestions: SubjectRelay<List<FormInfoGuestSuggestion>> by lazy { SubjectRelay.create<List<FormInfoGuestSuggestion>>() }
        val infoClick: SubjectRelay<Any> by lazy { SubjectRelay.create<Any>() }
    }

    class ContactSection(
        val manager: RxSubscriber,
        val guest: StateHolder<FormInfoGuestEditable>,
        val state: ScreenState
    ) {
        val submitSubject: SubjectRelay<Any> by lazy { SubjectRelay.create<Any>() }
        val retrySubject: SubjectRelay<Any> by lazy { SubjectRelay.create<Any>() }
        val closeSubject: SubjectRelay<Any> by lazy { SubjectRelay.create<Any>() }
        val searchText: SubjectRelay<String> by lazy { SubjectRelay.create<String>() }
        /**
         * This is the one StateHolder in the section; every other member is a SubjectRelay.
         */
        val contactNumber: StateHolder<String> by lazy { StateHolder.create<String>() }
        val countries: SubjectRelay<List<Country>> by lazy { SubjectRelay.create<List<Country>>() }
    }

    /**
     * Built from the manager alone, so it shares neither the screen state nor the guest data with
     * the other sections.
     */
    internal class InviteToSection(
        val manager: RxSubscriber
    ) {
        /**
         * Each emission carries one event together with a Boolean, so events are reported one per
         * emission rather than as a list.
         */
        val eventPairs: SubjectRelay<Pair<FormInfoGuestEvent, Boolean>> by lazy {
            SubjectRelay.create<Pair<FormInfoGuestEvent, Boolean>>()
        }
        val eventProperty: SubjectRelay<FormEventProperty> by lazy { SubjectRelay.create<FormEventProperty>() }
        val secondaryEventProperty: SubjectRelay<FormEventProperty> by lazy {
            SubjectRelay.create<FormEventProperty>()
        }
    }
}
