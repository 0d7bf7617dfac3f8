/*
 * Produces the display order of a question's answers. The stored list is returned unchanged unless
 * the settings' c() flag is exactly TRUE. Otherwise a shuffled copy is returned. When d() is also
 * TRUE, the last answer is kept out of the shuffle and appended afterwards, so it stays last.
 */
package survey.points;

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel;
import com.talsano.surveys.entities.survey.questions.question.multiple.FentaRelMultipleSettings;
import com.talsano.surveys.entities.survey.questions.question.single.FentaRelSingleSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FentaRelAnswers {

    public static List<QuestionPointAnswer> getShuffledAnswers(SurveyQuestionFentaRel question) {
        Boolean shuffleAnswers = false;
        Boolean shuffleAnswersWithoutLast = false;

        SurveyQuestionPointSettings settings = question.settings;

        // With no settings, the question's own list object comes back, not a copy. Callers that
        // modify it modify the question.
        if(settings == null){
            return question.answers;

        }else  if (settings instanceof FentaRelSingleSettings) {
            shuffleAnswers = ((FentaRelSingleSettings) question.settings).c();
            shuffleAnswersWithoutLast = ((FentaRelSingleSettings) question.settings).d();
        }

        // Settings of any other type leave both flags false, so the method falls through to return
        // the original list.
        if (question.settings instanceof FentaRelMultipleSettings) {
            shuffleAnswers = ((FentaRelMultipleSettings) question.settings).c();
            shuffleAnswersWithoutLast = ((FentaRelMultipleSettings) question.settings).d();
        }

        // Boolean.TRUE.equals treats a null flag the same as false.
        if (!Boolean.TRUE.equals(shuffleAnswers)) {
            return question.answers;
        }

        final List<QuestionPointAnswer> answers = new ArrayList<>(question.answers);

        // For example, with answers [A, B, C, D], D is removed, [A, B, C] is shuffled, and then D
        // is added back. This path needs at least one answer, because remove(-1) on an empty list
        // throws.
        if (Boolean.TRUE.equals(shuffleAnswersWithoutLast)) {
            answers.remove(answers.size() - 1);
        }

        Collections.shuffle(answers);

        // The appended answer is read from the original list, which this method never changes, so
        // it is the same element that was removed.
        if (Boolean.TRUE.equals(shuffleAnswersWithoutLast)) {
            answers.add(question.answers.get(question.answers.size() - 1));
        }

        return answers;
    }
}
