package app.state

/**
 * The survey engine's settings: whether surveys may be shown at all.
 */
class SurveyConfig(val surveysEnabled: Boolean = true)
