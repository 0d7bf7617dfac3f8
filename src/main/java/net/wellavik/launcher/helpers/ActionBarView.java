/*
 * Builds a custom action bar by inflating R.layout.action_bar into this FrameLayout and binding
 * its six child views through ButterKnife. When AppState.context is set, it applies the Montserrat
 * regular and light fonts to the title and subtitle. Callers style or fill the bar through the
 * getters, which hand back the bound views directly.
 */
package net.wellavik.launcher.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.wellavik.launcher.utils.AppState;

import net.wellavik.launcher.R;

/**
 * Layout de la ActionBar
 */
public class ActionBarView extends FrameLayout {
    @Bind(R.id.rootLayout)     FrameLayout mRootLayout;
    @Bind(R.id.backImage)      ImageView   mBackImage;
    @Bind(R.id.actionImage)    ImageView   mActionImage;
    @Bind(R.id.titleText)      TextView    mTitleText;
    @Bind(R.id.subtitleText)   TextView    mSubtitleText;
    @Bind(R.id.progressBar)    ProgressBar mProgressBar;

    public ActionBarView(Context context) {
        super(context);

        // Inflation has to come before ButterKnife.bind, because binding looks the views up under
        // this view and fails if they are not there yet.
        inflate(getContext(), R.layout.action_bar, this);

        ButterKnife.bind(this);

        // Without AppState.context, the title and subtitle keep the typeface set by the layout.
        if(AppState.context != null){
            mTitleText.setTypeface(Typeface.createFromAsset(AppState.context.getAssets(), "fonts/montserrat-regular.ttf"));
            mSubtitleText.setTypeface(Typeface.createFromAsset(AppState.context.getAssets(), "fonts/montserrat-light.ttf"));
        }
    }

    public FrameLayout getRootLayout() {
        return mRootLayout;
    }

    public ImageView getBackImage() {
        return mBackImage;
    }

    public ImageView getActionImage() {
        return mActionImage;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public TextView getSubtitleText() {
        return mSubtitleText;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }
}
