/*
 * Keeps seen survey ids, readable outside but set only within the class.
 */
package com.talsano.surveys.entities.models

import java.util.Date

internal class SeenObservationTuple(
    seenSurveyIds: Set<String>,
    private var lastPresentationTimes: Map<String, Date>
) {
    var seenSurveyIds: Set<String> = seenSurveyIds
        private set
}
