package flag

/**
 * Starts with the stored flag true, so isEnabled initially reports true.
 */
class BooleanToggle: ToggleState {

    private var enabled: Boolean = true

    override fun enable() {
        enabled = true
    }

    override fun disable() {
        enabled = false
    }

    // Reports true while the stored flag is set
    public override fun isEnabled(): Boolean {
        return enabled
    }
}
