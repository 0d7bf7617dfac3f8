package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** A binding whose screen is announced: the check text read out and the view whose tag picks what it says. */
public interface AccessibilityBinding extends ViewBinding {
  @NonNull TextView getTvCheckText();

  @NonNull View getTagView();
}
