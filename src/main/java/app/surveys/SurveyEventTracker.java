/*
 * Defines no-op hooks for survey shown, dismissed and answered events, and keeps a Handler passed
 * in at construction.
 */
package app.surveys;

import android.os.Handler;

import com.talsano.surveys.entities.survey.questions.FentaRel;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import java.util.List;

public class SurveyEventTracker {

    public final Handler handler;

    public SurveyEventTracker(Handler handler) {
        this.handler = handler;
    }

    public void onSurveyShown(String surveyId) {
    }

    public void onSurveyDismissed(String surveyId) {
    }

    public void onSurveyAnswered(String surveyId, FentaRel screen, List<SurveyAnswer> answers) {
    }
}
