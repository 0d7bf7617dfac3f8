package app.state2

import androidx.lifecycle.MutableLiveData
import app.homescreen.CardState
import livedata.Event

/**
 * State Definition
 */
interface StatefulViewModel<T> {
  /**
   * Live data to listen to the component state.
   */
  val state: MutableLiveData<Event<CardState>>
  /**
   * The value is nullable so that reset can clear a pending event without emitting a fresh one.
   */
  val events: MutableLiveData<Event<T>?>

  /**
   * Reset the state of the card and event.
   */
  fun reset() {
    // The event is cleared before the state changes, so an observer reacting to Idle does not find
    // a stale event.
    events.setValue(null)
    // A new Event wrapper is created, so observers receive Idle even if the previous state was
    // already Idle.
    state.setValue(Event(CardState.Idle))
  }
}
