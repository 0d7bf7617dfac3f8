/*
 * Binds a banner layout whose root is a ConstraintLayout to two children: its website view and the
 * LinearLayout that holds the banner. It fails fast when either child is absent.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Id;
import net.wellavik.planner.multi.checklist.presentation.views.BannerWebsiteView;

public final class BannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final BannerWebsiteView bannerWebsite;
    @NonNull
    public final LinearLayout bannerLayout;

    public BannerBinding(@NonNull ConstraintLayout root, @NonNull BannerWebsiteView banner, @NonNull LinearLayout layout) {
        this.root = root;
        this.bannerWebsite = banner;
        this.bannerLayout = layout;
    }

    @NonNull
    public static BannerBinding bind(@NonNull View view) {
        // Children are looked up first and the root is cast only at construction, so a wrong root
        // type is reported only after both lookups succeed. A missing child throws
        // NullPointerException naming the last id tried, such as Id.bannerLayout when only the
        // layout is absent.
        int viewId = Id.bannerWebsite;
        BannerWebsiteView bannerWebsite = (BannerWebsiteView) ViewBindings.findChildViewById(view, viewId);
        if (bannerWebsite != null) {
            viewId = Id.bannerLayout;
            LinearLayout bannerLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
            if (bannerLayout != null) {
                return new BannerBinding((ConstraintLayout) view, bannerWebsite, bannerLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
