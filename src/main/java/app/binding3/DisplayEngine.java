/*
 * Binds the related-expense header: a LinearLayout root with a subtitle and a new-expense text
 * view. There is no inflate, so bind wraps an existing view. It throws, naming whichever of the
 * two IDs it failed to find first.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import checklist.R;

/** ViewBinding for the list screen's header, `R.layout.related_expense_header`: a subtitle and a "new expense" entry. */
public final class DisplayEngine implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tvRelatedExpenseHeaderNewExpense;

  private DisplayEngine(@NonNull LinearLayout rootView, @NonNull TextView subtitleText,
      @NonNull TextView tvRelatedExpenseHeaderNewExpense) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.tvRelatedExpenseHeaderNewExpense = tvRelatedExpenseHeaderNewExpense;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayEngine bind(@NonNull View rootView) {
    int id = R.id.related_expense_header_subtitle;
    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
    if (subtitleText != null) {
      // id is reassigned only after the subtitle is found. A missing subtitle therefore reports
      // related_expense_header_subtitle, and a missing second view reports
      // related_expense_header_new_expense.
      id = R.id.related_expense_header_new_expense;
      TextView newExpense = ViewBindings.findChildViewById(rootView, id);
      if (newExpense != null) {
        return new DisplayEngine((LinearLayout) rootView, subtitleText, newExpense);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
