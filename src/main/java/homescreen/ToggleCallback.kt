/*
 * Opens the settings, ignoring the Boolean it receives.
 */
package homescreen

class ToggleCallback(private val fragment: HomeFragment) : (Boolean) -> Unit {

    override fun invoke(toggle: Boolean) {
        fragment.openSettingsFromAccessor()
    }
}
