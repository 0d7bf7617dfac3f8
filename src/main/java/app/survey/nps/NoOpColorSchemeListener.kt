package app.survey.nps

import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import app.theme.ThemeHost

/**
 * A [ThemeHost] for [MicroColorScheme] that ignores the color scheme it is given.
 */
class NoOpColorSchemeListener : ThemeHost<MicroColorScheme>() {
    /**
     * Intentionally empty, so callers can pass a ThemeHost where no colors need applying.
     */
    override fun applyColorScheme(t: MicroColorScheme) {
    }
}
