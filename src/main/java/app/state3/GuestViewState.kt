package app.state3

/**
 * EmptyState is the only subtype here, so an exhaustive `when` needs just that branch.
 */
sealed class GuestViewState {
    object EmptyState : GuestViewState()

}
