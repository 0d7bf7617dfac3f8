package model

/**
 * A survey the visitor took part in, with the traits already sent with its answers.
 */
data class SurveyRecord(
    val surveyId: String,
    val sentTraits: Map<String, String> = emptyMap()
)
