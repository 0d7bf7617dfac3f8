/*
 * Abstract data binding base for a card with title, subtitle, detail and footer text views,
 * exposing a WebViewModel and a HomeScreenViewModel as public fields for subclasses to bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import homescreen2.HomeScreenViewModel;
import web.WebViewModel;

public abstract class CardBindingBase extends ViewDataBinding {
    public WebViewModel mCardViewModel;
    public HomeScreenViewModel mStateModel;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final TextView footerView;

    /**
     * The four text views are fixed once here; the two model fields start null until something
     * assigns them.
     */
    public CardBindingBase(Object component, View view, int layout, TextView titleTextView, TextView subtitleTextView, TextView detailTextView, TextView footerTextView) {
        super(component, view, layout);
        this.titleView = titleTextView;
        this.subtitleView = subtitleTextView;
        this.detailView = detailTextView;
        this.footerView = footerTextView;
    }
}
