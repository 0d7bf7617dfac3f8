/*
 * Shows a list of answers where at most one can be selected, using a plain row or a row with a
 * comment field depending on the answer. A click notifies the listener, tracks an analytics event
 * for comment answers and moves the selection. The selection is kept only in selectedAnswer, and
 * each bind recomputes the checked state from it.
 */
package survey.points.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;

import fentarel.OnClickAction;
import survey3.Callback;
import app.surveys.Layout;
import app.survey2.AnswerUtils;
import v6.AnalyticsTracker;

import java.util.List;

public class PointAnswersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<QuestionPointAnswer> answers;
    public QuestionPointAnswer selectedAnswer;
    public ClassicColorScheme colorScheme;
    public Callback listener = null;


    public PointAnswersAdapter(List<QuestionPointAnswer> answers, ClassicColorScheme colorScheme) {
        this.answers = answers;
        this.colorScheme = colorScheme;
    }

    /**
     * Both the new and the previous rows are rebound, so only the new one draws as checked.
     * Positions come from indexOf, which relies on the answers' equals.
     */
    private void updateSelection(QuestionPointAnswer answer) {
        QuestionPointAnswer previouslySelectedAnswer = selectedAnswer;
        selectedAnswer = answer;
        notifyItemChanged(answers.indexOf(answer));
        if (previouslySelectedAnswer != null) {
            notifyItemChanged(answers.indexOf(previouslySelectedAnswer));
        }
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 102 selects the comment row layout and 101 the plain row layout; onCreateViewHolder and
        // onBindViewHolder use the same codes.
        return answers.get(position).addingCommentAvailable ? 102 : 101;
    }

    public QuestionPointAnswer getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final QuestionPointAnswer answer = answers.get(position);
        // Built anew on each bind, so it always acts on the answer at this position.
        final OnClickAction itemClickListener = new OnClickAction() {
            @Override
            public void onClicked(View view) {
                if (listener != null) {
                    listener.onComplete();
                }
                if (answer.addingCommentAvailable) {
                    AnalyticsTracker.track(AnswerUtils.getAnswerView(holder), AnswerUtils.answerEvent);
                }
                updateSelection(answer);
            }
        };
        // Selection is matched by equals, not by identity.
        final boolean isChecked = answer.equals(selectedAnswer);

        if (getItemViewType(position) == 101) {
            ((ChoiceViewHolder) holder).bind(answer, isChecked, itemClickListener);
        } else {
            ((CommentViewHolder) holder).bind(answer, isChecked, itemClickListener);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both holder kinds are created with single-select drawables, since the last argument is
        // always false.
        if (viewType == 101) {
            return new ChoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layout.itemPointAnswer, parent, false), colorScheme, false);
        } else {
            return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layout.itemPointAnswerComment, parent, false), colorScheme, false);
        }
    }
}
