package lifecycle.savedstate

import androidx.lifecycle.LifecycleOwner

/**
 * A [LifecycleOwner] which has an associated [SavedStateRegistry] used to restore and save
 * its state.
 *
 * @see Restarter
 */
public interface SavedStateOwner : LifecycleOwner {
    /**
     * Returns [SavedStateRegistry][SavedStateRegistry] that this owner uses to restore and save its state.
     *
     * @return [SavedStateRegistry][SavedStateRegistry].
     */
    public val savedStateRegistry: SavedStateRegistry
}
