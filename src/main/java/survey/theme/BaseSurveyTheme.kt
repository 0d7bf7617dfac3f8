/*
 * Base survey theme over a color scheme, sharing a year-month-day date pattern.
 */
package survey.theme

import com.talsano.surveys.entities.survey.theme.ColorScheme
import fentarel.DeepLinkActions

abstract class BaseSurveyTheme<T : ColorScheme> : DeepLinkActions<T>() {

    companion object {

        private const val DATE_PATTERN = "yyyy-MM-dd"

        /**
         * Callable from Java without Companion.
         */
        @JvmStatic
        fun getDatePattern() = DATE_PATTERN
    }

}
