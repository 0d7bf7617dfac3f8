package app.survey.cta

import com.talsano.surveys.entities.survey.theme.ColorScheme
import fentarel.BaseFragment

/**
 * Adds no members; it only limits BaseFragment's type to a ColorScheme.
 */
abstract class ThemedFragment<T : ColorScheme> : BaseFragment<T>() {
}
