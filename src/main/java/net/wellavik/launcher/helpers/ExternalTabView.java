/*
 * Inflates the external tab menu layout into a LinearLayout and binds its ImageView, which callers
 * reach through getImageView.
 */
package net.wellavik.launcher.helpers;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.wellavik.launcher.R;

public class ExternalTabView extends LinearLayout {

    @Bind(R.id.imageView)
    ImageView mImageView;

    public ExternalTabView(Context context) {
        super(context);

        inflate(getContext(), R.layout.external_tab_menu, this);

        ButterKnife.bind(this);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Factory that returns the view already disabled.
     */
    public static ExternalTabView create(Context ctx){
        ExternalTabView ret = new ExternalTabView(ctx);
        ret.setEnabled(false);
        return ret;
    }
}
