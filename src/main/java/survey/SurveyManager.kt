/*
 * Declares how a survey is set up, checked and shown.
 */
package survey

interface SurveyManager {
    fun show()
    fun shouldShow(): Boolean
    fun init()
}
