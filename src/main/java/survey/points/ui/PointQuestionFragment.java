/*
 * Shows one question whose answers are listed in shuffled order with single selection, then
 * reports the chosen answer and its comment. The question arrives as a parcelable argument.
 * bindViews must find the list before bindData creates the adapter. applyColorScheme must run
 * before bindData, because the adapter takes the scheme at creation. isValid guards
 * collectAnswers, which reads the selection without a null check.
 */
package survey.points.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import survey.points.FentaRelAnswers;
import survey3.ColorSchemeHolder;
import app.surveys.Id;
import app.surveys.Layout;
import app.surveys.ValidationStrings;

import java.util.Collections;
import java.util.List;

public class PointQuestionFragment extends ColorSchemeHolder<ClassicColorScheme> {
    private static final java.lang.String SURVEY_POINT = "SURVEY_POINT";

    public SurveyQuestionFentaRel point;
    public PointAnswersAdapter adapter;
    public ClassicColorScheme colorScheme;
    public RecyclerView recyclerView;

    /**
     * The question is passed through the arguments bundle, so it can be read back in bindData.
     */
    public static PointQuestionFragment newInstance(SurveyQuestionFentaRel point) {
        final Bundle args = new Bundle();
        final PointQuestionFragment fragment = new PointQuestionFragment();

        args.putParcelable(SURVEY_POINT, point);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.fragmentPointQuestion, container, false);
    }

    @Override
    public void bindViews(@NonNull View view) {
        recyclerView = view.findViewById(Id.answerList);
    }

    @Override
    public void onDestroyView() {
        // Dropping the view and the adapter, and clearing the listener, stops the adapter from
        // keeping a reference back to this fragment.
        recyclerView = null;
        if (adapter != null) {
            adapter.setListener(null);
            adapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void bindData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            point = getArguments().getParcelable(SURVEY_POINT);
        }

        if (point != null) {
            // The adapter receives the shuffled list returned here, so the display order comes
            // from that call.
            adapter = new PointAnswersAdapter(FentaRelAnswers.getShuffledAnswers(point), colorScheme);
            // Each answer click asks the list to take focus, through requestRecyclerFocus.
            adapter.setListener(this::requestRecyclerFocus);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public List<SurveyAnswer> collectAnswers() {
        SurveyAnswer answer = new SurveyAnswer();
        // Assumes an answer is selected, which isValid checks; e takes the answer's id and c its
        // comment.
        answer.e = adapter.getSelectedAnswer().id;
        answer.c = adapter.getSelectedAnswer().comment;

        return Collections.singletonList(answer);
    }

    @Override
    public boolean isValid() {
        // Without a selection, a message is shown and validation fails before the base checks run.
        if (adapter.getSelectedAnswer() == null) {
            messenger.showMessage(requireContext(), getString(ValidationStrings.noAnswerSelected));
            return false;
        }

        return super.isValid();
    }

    @Override
    public void applyColorScheme(ClassicColorScheme colorScheme) {
        this.colorScheme = colorScheme;
    }

    public final void requestRecyclerFocus() {
        // Clicks can still arrive after onDestroyView has cleared the list, so a null list is
        // ignored.
        if (recyclerView != null) {
            recyclerView.requestFocus();
        }
    }
}
