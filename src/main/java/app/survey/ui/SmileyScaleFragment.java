/*
 * Shows a smiley-scale survey question. newInstance stores the question in the fragment arguments,
 * and onCreateView binds five icons and two end labels. onViewCreated reads the question back,
 * builds the answer map, hides the two extreme icons for three-option scales, sets the end labels
 * and wires clicks. Each click looks up its answer by a fixed label string and submits it with the
 * inherited answerListener. applyColorScheme recolours the background and labels, and it needs the
 * view to exist.
 */
package app.survey.ui;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel;
import com.talsano.surveys.entities.survey.questions.question.smileyScale.FentaRelSmileyScaleSettings;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.survey3.SurveyAnswers;
import app.survey3.SurveyColorSchemeComponent;
import fentarel.OnClickAction;
import res.Id;
import res.Layout;

public class SmileyScaleFragment extends SurveyColorSchemeComponent<ClassicColorScheme> {
    public TextView leftLabel;
    public TextView rightLabel;
    public ImageView extremelyUnsatisfiedIcon;
    public ImageView unsatisfiedIcon;
    public ImageView neutralIcon;
    public ImageView happyIcon;
    public ImageView extremelyHappyIcon;

    /**
     * Looked up by the fixed label strings in setupIconClickListeners. It stays null until
     * onViewCreated finds a question in the arguments.
     */
    public Map<String, QuestionPointAnswer> answers;

    public static SmileyScaleFragment newInstance(SurveyQuestionFentaRel fentaRel) {
        Bundle args = new Bundle();
        // This key must match the one that onViewCreated reads back.
        args.putParcelable("SURVEY_POINT", fentaRel);
        SmileyScaleFragment fragment = new SmileyScaleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(Layout.fragmentSmileyScale, container, false);

        extremelyUnsatisfiedIcon = (ImageView) inflatedView.findViewById(Id.smileyExtremelyUnsatisfied);
        unsatisfiedIcon = (ImageView) inflatedView.findViewById(Id.smileyUnsatisfied);
        neutralIcon = (ImageView) inflatedView.findViewById(Id.smileyNeutral);
        happyIcon = (ImageView) inflatedView.findViewById(Id.smileyHappy);
        extremelyHappyIcon = (ImageView) inflatedView.findViewById(Id.smileyExtremelyHappy);
        leftLabel = (TextView) inflatedView.findViewById(Id.smileyLeftLabel);
        rightLabel = (TextView) inflatedView.findViewById(Id.smileyRightLabel);

        return inflatedView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, the fragment gets no answer map and no click listeners.
        if (getArguments() == null) {
            return;
        }

        SurveyQuestionFentaRel questionsList = getArguments().getParcelable("SURVEY_POINT");

        if (questionsList != null) {
            answers = SurveyAnswers.toAnswerMap(questionsList.answers);
            // The icons were bound in onCreateView. When hasThreeOptions accepts the map size,
            // only the unsatisfied, neutral and happy icons stay visible.
            hideExtremeIcons(answers.size());
            // The labels are set only for smiley-scale settings. Otherwise they keep their text
            // from the layout.
            if (questionsList.settings instanceof FentaRelSmileyScaleSettings) {
                leftLabel.setText(((FentaRelSmileyScaleSettings) questionsList.settings).c());
                rightLabel.setText(((FentaRelSmileyScaleSettings) questionsList.settings).d());
            }
            setupIconClickListeners();
        }
    }

    public final void hideExtremeIcons(int answersMapSize) {
        if (SurveyAnswers.hasThreeOptions(answersMapSize)) {
            extremelyUnsatisfiedIcon.setVisibility(View.GONE);
            extremelyHappyIcon.setVisibility(View.GONE);
        }
    }

    public final void setupIconClickListeners() {
        // Each icon is paired with the answer key it submits. If a key is missing from the map,
        // answers.get returns null, and that null is passed to submitAnswer.
        List<Pair<ImageView, String>> viewsWithAnswerKeys = Arrays.asList(Pair.create(extremelyUnsatisfiedIcon, "Extremely unsatisfied"),
                Pair.create(unsatisfiedIcon, "Unsatisfied"),
                Pair.create(neutralIcon, "Neutral"),
                Pair.create(happyIcon, "Happy"),
                Pair.create(extremelyHappyIcon, "Extremely happy"));
        for (int i = 0; i < viewsWithAnswerKeys.size(); i++) {
            // The key is copied into a final local so the anonymous listener captures this
            // iteration's key.
            final String label = viewsWithAnswerKeys.get(i).second;
            viewsWithAnswerKeys.get(i).first.setOnClickListener(new OnClickAction() {
                @Override
                public void onClicked(View v) {
                    // The answer map is read when the click happens, not when the listener is set
                    // up. answerListener comes from the superclass.
                    SurveyAnswers.submitAnswer(answers.get(label), answerListener);
                }
            });
        }
    }

    @Override
    public void applyColorScheme(ClassicColorScheme colorScheme) {
        // getView returns a view only after onCreateView and before the view is destroyed, so this
        // call must happen while the view exists.
        getView().setBackgroundColor(colorScheme.getBackgroundPrimary());
        leftLabel.setTextColor(colorScheme.getTextPrimary());
        rightLabel.setTextColor(colorScheme.getTextPrimary());
    }
}
