/*
 * Holds the views of an answer row that also accepts a free-text comment. The constructor styles
 * the button, label, comment field and cards from the color scheme. Each bind attaches a text
 * watcher that copies what the user types into the bound answer's comment field. The comment field
 * is shown only while the row is checked.
 */
package survey.points.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;

import app.surveys.Id;
import styling.ButtonDrawable;
import styling.EditTextBackground;
import styling.MultiSelectButtonDrawable;
import styling.SingleSelectButtonDrawable;
import styling.TextColorStateList;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    public final TextView textView;
    public final RadioButton radioButton;
    public final View container;
    public final EditText editText;
    /**
     * Watcher for the currently bound answer, kept so that the next bind can detach it.
     */
    public TextWatcher watcher;

    public CommentViewHolder(View itemView, ClassicColorScheme colorScheme, boolean isMultiChoiceType) {
        super(itemView);
        radioButton = itemView.findViewById(Id.answerRadio);
        textView = itemView.findViewById(Id.answerText);
        container = itemView.findViewById(Id.commentContainer);
        editText = itemView.findViewById(Id.commentInput);

        ButtonDrawable radioButtonDrawable;
        if (isMultiChoiceType) {
            radioButtonDrawable = new MultiSelectButtonDrawable(itemView.getContext(), colorScheme);
        } else {
            radioButtonDrawable = new SingleSelectButtonDrawable(itemView.getContext(), colorScheme);
        }
        radioButton.setButtonDrawable(radioButtonDrawable);
        textView.setTextColor(new TextColorStateList(colorScheme));

        editText.setBackground(new EditTextBackground(itemView.getContext(), colorScheme));
        editText.setTextColor(colorScheme.getTextPrimary());

        // This looks up the same view as container, which must therefore be a CardView.
        CardView cardView = itemView.findViewById(Id.commentContainer);
        cardView.setCardBackgroundColor(colorScheme.getBackgroundSecondary());

        CardView itemViewCard = (CardView) itemView;
        itemViewCard.setCardBackgroundColor(colorScheme.getBackgroundSecondary());
    }

    public void bind(final QuestionPointAnswer answer, boolean isChecked, View.OnClickListener itemClickListener) {
        textView.setText(answer.possibleAnswer);
        textView.setSelected(isChecked);
        radioButton.setChecked(isChecked);
        // Clicks are handled on the container view rather than on the whole item.
        container.setOnClickListener(itemClickListener);

        // The old watcher is removed before the text is replaced. Otherwise, when a holder is
        // reused, setText would write this answer's comment into the previously bound answer.
        editText.removeTextChangedListener(watcher);
        editText.setText(answer.comment);

        // A fresh watcher captures this answer, so edits are stored only in the answer bound now.
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                answer.comment = s.toString();
            }
        };

        editText.addTextChangedListener(watcher);

        // The comment field stays hidden until this answer is the selected one.
        editText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
