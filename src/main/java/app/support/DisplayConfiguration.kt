package app.support

import model.SurveyRecord

/**
 * Works out the visitor's traits to send: those not already sent with that value.
 */
class DisplayConfiguration {
    fun calculate(attributes: Map<String, String>, records: List<SurveyRecord>): Map<String, String> {
        return attributes.filter { (key, value) -> records.none { it.sentTraits[key] == value } }
    }
}
