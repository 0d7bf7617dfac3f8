package lifecycle.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle

/**
 * Class that allows restart saved state
 *
 *
 * The controller of saved state registry in restore/save
 */
public class Restarter private constructor(private val owner: SavedStateOwner) {
    private val registry: SavedStateRegistry = SavedStateRegistry()
    private var isAttached = false

    /**
     * Get the underlying [SavedStateRegistry]
     *
     * @return [SavedStateRegistry]
     */
    public val savedStateRegistry: SavedStateRegistry
        get() = registry

    /**
     * Attaches the registry to the owner's lifecycle. This should be called from the lifecycle owner's
     * constructor
     */
    public fun attach() {
        val lifecycle = owner.lifecycle
        // A lifecycle past INITIALIZED fails here with IllegalStateException.
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            ("Restarter must be created only during owner's initialization stage")
        }
        lifecycle.addObserver(RestartObserver(owner))
        registry.performAttach(lifecycle)
        isAttached = true
    }

    /**
     * Restores the registry from [savedState], attaching first if needed. Must be called
     * before the owner is started.
     */
    public fun performRestore(savedState: Bundle?) {
        // The lazy attach has the same INITIALIZED requirement, so a restore done late fails in
        // attach first.
        if (!isAttached) {
            attach()
        }
        val lifecycle = owner.lifecycle
        // CREATED still passes, and STARTED or RESUMED throws.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        registry.performRestore(savedState)
    }

    /**
     * Saves the registry's state into [outBundle].
     */
    public fun performSave(outBundle: Bundle) {
        // The registry is not checked for attachment before saving.
        this@Restarter.registry.performSave(outBundle)
    }

    public companion object {
        @JvmStatic
        public fun create(owner: SavedStateOwner): Restarter = Restarter(owner)
    }
}
