package app.state3

/**
 * Loaded: the guest list's contacts are in place (loaded or filtered).
 */
sealed class GuestViewState {
    object EmptyState : GuestViewState()
    object Loaded : GuestViewState()

}
