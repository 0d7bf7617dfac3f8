/*
 * Abstract data-binding base that keeps a label TextView supplied by subclasses and offers an
 * ExpandableFilterGroup viewModel field for their bindings to read.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.filters2.ExpandableFilterGroup;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView labelView;
    public ExpandableFilterGroup viewModel;

    public ContainerBindingBase(Object obj, View view, int i, TextView txtLabel) {
        super(obj, view, i);
        this.labelView = txtLabel;
    }
}
