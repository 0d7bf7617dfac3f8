/*
 * Binds a full screen whose root is a CoordinatorLayout to 21 children. Eleven are plain views
 * such as tiles, the loading and check views, the scroll view, the toolbar and frames; the other
 * ten are sections, each wrapped by its own binding class. bind walks one nested chain of lookups,
 * and whenever a section's container is found, that section's bind runs on it at once, so section
 * bindings are built in lookup order. Any null lookup ends the chain and throws. inflate is the
 * entry point that creates the view from Layout.screenContent before delegating to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.res.Id;
import app.res.Layout;
import net.wellavik.planner.ui.views.check.CheckView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;
import net.wellavik.planner.ui.views.simpleimagetext.SimpleImageTextView;

public final class ScreenContentBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final SimpleImageTextView tileOne;
    @NonNull
    public final SimpleImageTextView tileTwo;
    @NonNull
    public final CorporateLoadingView loadingView;
    @NonNull
    public final CheckView checkView;
    /**
     * Built by PriceBinding.bind from the child found under Id.headerSection. The other section
     * fields below follow the same pattern, each with its own binding class.
     */
    @NonNull
    public final PriceBinding headerSection;
    /**
     * WelneLioBinding2.bind looks up Id.imageText under this section's view only.
     * CardItemBinding.bind searches the same id under the card section, so each section resolves
     * its own instance.
     */
    @NonNull
    public final WelneLioBinding2 vendorSection;
    /**
     * Its bind throws NullPointerException naming its own missing child, so a broken card layout
     * ends this bind with that inner message rather than one naming an id from this class.
     */
    @NonNull
    public final CardItemBinding cardSection;
    @NonNull
    public final ActionBarBinding actionSection;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ShortcutsBinding shortcutSection;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FooterSectionBinding footerSection;
    @NonNull
    public final HttpRequestFactory panelSection;
    @NonNull
    public final HeaderSectionBinding2 listSection;
    @NonNull
    public final ImageTextFrameBinding sideSection;
    @NonNull
    public final RecyclerListBinding bannerSection;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final FrameLayout footerFrame;

    /**
     * Stores each reference unchanged. bind passes the cast root first and the rest in the same
     * order it looked them up.
     */
    public ScreenContentBinding(@NonNull CoordinatorLayout root, @NonNull SimpleImageTextView tileOne, @NonNull SimpleImageTextView tileTwo, @NonNull CorporateLoadingView loading, @NonNull CheckView checkView, @NonNull PriceBinding headerSection, @NonNull WelneLioBinding2 vendorSection, @NonNull CardItemBinding cardSection, @NonNull ActionBarBinding actionSection, @NonNull ScrollView scrollView, @NonNull ShortcutsBinding shortcutSection, @NonNull LinearLayout contentLayout, @NonNull MaterialToolbar toolbar, @NonNull TextView titleText, @NonNull FooterSectionBinding footerSection, @NonNull HttpRequestFactory panelSection, @NonNull HeaderSectionBinding2 listSection, @NonNull ImageTextFrameBinding sideSection, @NonNull RecyclerListBinding bannerSection, @NonNull FrameLayout overlayFrame, @NonNull LinearLayout bottomLayout, @NonNull FrameLayout footerFrame) {
        this.rootLayout = root;
        this.tileOne = tileOne;
        this.tileTwo = tileTwo;
        this.loadingView = loading;
        this.checkView = checkView;
        this.headerSection = headerSection;
        this.vendorSection = vendorSection;
        this.cardSection = cardSection;
        this.actionSection = actionSection;
        this.scrollView = scrollView;
        this.shortcutSection = shortcutSection;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.footerSection = footerSection;
        this.panelSection = panelSection;
        this.listSection = listSection;
        this.sideSection = sideSection;
        this.bannerSection = bannerSection;
        this.overlayFrame = overlayFrame;
        this.bottomLayout = bottomLayout;
        this.footerFrame = footerFrame;
    }

    @NonNull
    public static ScreenContentBinding bind(@NonNull View view) {
        // viewId is reassigned before each of the 21 lookups. A null result falls through every
        // enclosing if to the single throw, which reports that id. For example, if the toolbar is
        // missing, the first eleven lookups and five section binds have already run, viewId equals
        // Id.toolbar, and the message names that resource.
        int viewId = Id.tileOne;
        SimpleImageTextView tileOne = (SimpleImageTextView) ViewBindings.findChildViewById(view, viewId);
        if (tileOne != null) {
            viewId = Id.tileTwo;
            SimpleImageTextView tileTwo = (SimpleImageTextView) ViewBindings.findChildViewById(view, viewId);
            if (tileTwo != null) {
                viewId = Id.loadingView;
                CorporateLoadingView loadingView = (CorporateLoadingView) ViewBindings.findChildViewById(view, viewId);
                if (loadingView != null) {
                    viewId = Id.checkView;
                    CheckView checkView = (CheckView) ViewBindings.findChildViewById(view, viewId);
                    if (checkView != null) {
                        viewId = Id.headerSection;
                        // Sections are first located as a plain View. Only a non-null container is
                        // passed to the section's bind, so each null check guards the argument of
                        // the nested bind.
                        View headerView = ViewBindings.findChildViewById(view, viewId);
                        if (headerView != null) {
                            // The section binding is built immediately, before later siblings are
                            // searched. An exception from PriceBinding.bind therefore stops the
                            // chain ahead of a missing-view error for any later id.
                            PriceBinding headerSection = PriceBinding.bind(headerView);
                            viewId = Id.vendorSection;
                            View vendorView = ViewBindings.findChildViewById(view, viewId);
                            if (vendorView != null) {
                                WelneLioBinding2 vendorSection = WelneLioBinding2.bind(vendorView);
                                viewId = Id.cardSection;
                                View cardView = ViewBindings.findChildViewById(view, viewId);
                                if (cardView != null) {
                                    CardItemBinding cardSection = CardItemBinding.bind(cardView);
                                    viewId = Id.actionSection;
                                    View actionView = ViewBindings.findChildViewById(view, viewId);
                                    if (actionView != null) {
                                        // ActionBarBinding.bind casts its view to
                                        // ConstraintLayout, so the view under Id.actionSection
                                        // must be of that type.
                                        ActionBarBinding actionSection = ActionBarBinding.bind(actionView);
                                        viewId = Id.scrollView;
                                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, viewId);
                                        if (scrollView != null) {
                                            viewId = Id.shortcutSection;
                                            View shortcutView = ViewBindings.findChildViewById(view, viewId);
                                            if (shortcutView != null) {
                                                // ShortcutsBinding.bind needs four shortcut tiles
                                                // and a label inside this section, and it casts the
                                                // section to LinearLayout.
                                                ShortcutsBinding shortcutSection = ShortcutsBinding.bind(shortcutView);
                                                viewId = Id.contentLayout;
                                                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
                                                if (contentLayout != null) {
                                                    viewId = Id.toolbar;
                                                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, viewId);
                                                    if (toolbar != null) {
                                                        viewId = Id.titleText;
                                                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, viewId);
                                                        if (titleText != null) {
                                                            viewId = Id.footerSection;
                                                            View footerView = ViewBindings.findChildViewById(view, viewId);
                                                            if (footerView != null) {
                                                                FooterSectionBinding footerSection = FooterSectionBinding.bind(footerView);
                                                                viewId = Id.panelSection;
                                                                View panelView = ViewBindings.findChildViewById(view, viewId);
                                                                if (panelView != null) {
                                                                    // Built the same way as the other sections, by
                                                                    // calling HttpRequestFactory.bind on the container
                                                                    // found under Id.panelSection.
                                                                    HttpRequestFactory panelSection = HttpRequestFactory.bind(panelView);
                                                                    viewId = Id.listSection;
                                                                    View listView = ViewBindings.findChildViewById(view, viewId);
                                                                    if (listView != null) {
                                                                        HeaderSectionBinding2 listSection = HeaderSectionBinding2.bind(listView);
                                                                        viewId = Id.sideSection;
                                                                        View sideView = ViewBindings.findChildViewById(view, viewId);
                                                                        if (sideView != null) {
                                                                            ImageTextFrameBinding sideSection = ImageTextFrameBinding.bind(sideView);
                                                                            viewId = Id.bannerSection;
                                                                            View bannerView = ViewBindings.findChildViewById(view, viewId);
                                                                            if (bannerView != null) {
                                                                                RecyclerListBinding bannerSection = RecyclerListBinding.bind(bannerView);
                                                                                viewId = Id.overlayFrame;
                                                                                FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
                                                                                if (overlayFrame != null) {
                                                                                    viewId = Id.bottomLayout;
                                                                                    LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
                                                                                    if (bottomLayout != null) {
                                                                                        viewId = Id.footerFrame;
                                                                                        FrameLayout footerFrame = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
                                                                                        if (footerFrame != null) {
                                                                                            // The CoordinatorLayout cast is the last step, so a
                                                                                            // root of another type is reported only after all
                                                                                            // children and sections have bound.
                                                                                            return new ScreenContentBinding((CoordinatorLayout) view, tileOne, tileTwo, loadingView, checkView, headerSection, vendorSection, cardSection, actionSection, scrollView, shortcutSection, contentLayout, toolbar, titleText, footerSection, panelSection, listSection, sideSection, bannerSection, overlayFrame, bottomLayout, footerFrame);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ScreenContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still passes parent, so the parent can supply layout
        // parameters. The root is then added by hand when asked, and parent must be non-null in
        // that case because addView is called on it.
        View root = inflater.inflate(Layout.screenContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind checks every required view and section, so a normal return from inflate always
        // carries a fully populated binding.
        return bind(root);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the CoordinatorLayout that bind cast and stored, which is the inflated root when
        // the binding comes from inflate.
        return rootLayout;
    }
}
