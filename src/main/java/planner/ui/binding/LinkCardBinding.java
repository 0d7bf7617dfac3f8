/*
 * Binds a card's four views (a name TextView, a GPLink, a second TextView and a ProgressBar) and
 * exposes the MaterialCardView as root. bind fills them all or throws. Nothing here changes which
 * of the saving and saved views is visible.
 */
package planner.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.views.gplink.GPLink;

import net.wellavik.launcher.R;

/**
 * Binds the online invitation's template card: the template's name, the save link and the saving
 * and saved indicators that take its place.
 */
public final class LinkCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView templateName;

  @NonNull
  public final GPLink templateSave;

  @NonNull
  public final TextView templateSaved;

  @NonNull
  public final ProgressBar templateSaving;

  private LinkCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView templateName,
      @NonNull GPLink templateSave, @NonNull TextView templateSaved,
      @NonNull ProgressBar templateSaving) {
    this.rootView = rootView;
    this.templateName = templateName;
    this.templateSave = templateSave;
    this.templateSaved = templateSaved;
    this.templateSaving = templateSaving;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * rootView must be a MaterialCardView holding template_name, template_save, template_saved and
   * template_saving. The first one absent, in that order, is named in the thrown
   * NullPointerException.
   */
  @NonNull
  public static LinkCardBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the throw below reports the ID that failed.
    int id;
    missingId: {
      id = R.id.template_name;
      TextView templateName = ViewBindings.findChildViewById(rootView, id);
      if (templateName == null) {
        break missingId;
      }

      id = R.id.template_save;
      GPLink templateSave = ViewBindings.findChildViewById(rootView, id);
      if (templateSave == null) {
        break missingId;
      }

      id = R.id.template_saved;
      TextView templateSaved = ViewBindings.findChildViewById(rootView, id);
      if (templateSaved == null) {
        break missingId;
      }

      id = R.id.template_saving;
      ProgressBar templateSaving = ViewBindings.findChildViewById(rootView, id);
      if (templateSaving == null) {
        break missingId;
      }

      // The cast comes last, so a missing view is reported before a wrong root type.
      return new LinkCardBinding((MaterialCardView) rootView, templateName, templateSave,
          templateSaved, templateSaving);
    }
    // getResourceName gives the full package:type/name form of the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
