package localization

import net.wellavik.launcher.R

/**
 * String resources the application reads before any screen exists.
 */
object AppStrings {
    val localeLanguage = R.string.locale_language
    val localeCountry = R.string.locale_country
}
