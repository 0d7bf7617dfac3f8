/*
 * Groups an event form's reactive state around one CompositeDisposable, which the default store
 * receives unless a different store is passed in. The store's relays and state holders are created
 * on first access, and the saving and loading states both start as false.
 */
package app.eventform

import io.reactivex.rxjava3.disposables.CompositeDisposable
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.form.model.EventFormSetting
import relay.StateHolder
import relay.SubjectRelay

class EventFormScope(
    val composite: CompositeDisposable,
    val settingsInformation: EventFormStore = EventFormStore(composite)
) {

    class EventFormStore(
        private val composite: CompositeDisposable
    ) {

        val validSubject: SubjectRelay<Boolean> by lazy { SubjectRelay.create<Boolean>() }
        val formSettingSubject: SubjectRelay<EventFormSetting> by lazy { SubjectRelay.create<EventFormSetting>() }
        val savingState: StateHolder<Boolean> by lazy { StateHolder.withDefault(false) }
        val loadingState: StateHolder<Boolean> by lazy { StateHolder.withDefault(false) }
    }
}
