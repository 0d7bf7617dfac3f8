package flag

/**
 * Starts with the stored flag false, so isEnabled initially reports true.
 */
class BooleanToggle: ToggleState {

    private var enabled: Boolean = false

    override fun enable() {
        enabled = true
    }

    override fun disable() {
        enabled = false
    }

    // Reports true while the stored flag is unset
    public override fun isEnabled(): Boolean {
        return !enabled
    }
}
