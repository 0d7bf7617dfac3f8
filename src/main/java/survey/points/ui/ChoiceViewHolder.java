/*
 * Holds the views of one plain answer row and styles them from the color scheme once, when the
 * holder is created. Each later bind only sets the answer text, the checked state and the click
 * handler.
 */
package survey.points.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;

import app.surveys.Id;
import styling.ButtonDrawable;
import styling.MultiSelectButtonDrawable;
import styling.SingleSelectButtonDrawable;
import styling.TextColorStateList;

public class ChoiceViewHolder extends RecyclerView.ViewHolder {

    public RadioButton radioButton;
    public TextView textView;

    /**
     * The button drawable is a multi-select or single-select variant depending on
     * isMultiChoiceType. The item view itself must be a CardView, because it is cast to one to set
     * its background color.
     */
    public ChoiceViewHolder(View itemView, ClassicColorScheme colorScheme, boolean isMultiChoiceType) {
        super(itemView);
        radioButton = itemView.findViewById(Id.answerRadio);

        ButtonDrawable radioButtonDrawable;
        if (isMultiChoiceType) {
            radioButtonDrawable = new MultiSelectButtonDrawable(itemView.getContext(), colorScheme);
        } else {
            radioButtonDrawable = new SingleSelectButtonDrawable(itemView.getContext(), colorScheme);
        }
        radioButton.setButtonDrawable(radioButtonDrawable);

        textView = itemView.findViewById(Id.answerText);
        textView.setTextColor(new TextColorStateList(colorScheme));

        CardView cardView = (CardView) itemView;
        cardView.setCardBackgroundColor(colorScheme.getBackgroundSecondary());
    }

    /**
     * The text's selected state follows isChecked, so the text color state list can change with
     * selection. The click handler is set on the whole row, not only on the radio button.
     */
    public void bind(QuestionPointAnswer answer, boolean isChecked, View.OnClickListener itemClickListener) {
        textView.setText(answer.possibleAnswer);
        textView.setSelected(isChecked);
        radioButton.setChecked(isChecked);
        itemView.setOnClickListener(itemClickListener);
    }
}
