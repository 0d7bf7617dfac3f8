/*
 * Gives typed access to the seventeen views of a screen rooted in a CoordinatorLayout. inflate
 * creates the tree from ResourceIdsE.layoutCoordinatorScreen, optionally attaches it to a parent,
 * then calls bind. bind looks up sixteen required descendants in a fixed order and constructs the
 * binding only if all of them are present. The first absent view ends the search and is named in a
 * NullPointerException. Several ID constants, such as appBar, loadingView, scrollView, toolbar and
 * itemsContainer, are shared with other bindings in this package.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import net.wellavik.planner.ui.views.check.SquareCheckView;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import app.resources3.ResourceIdsD;
import app.resources3.ResourceIdsE;

public final class CoordinatorScreenBinding implements ViewBinding {
    /**
     * Not found by ID: it is rootView itself, cast in bind. findChildViewById never matches the
     * root, so the layout's top view needs no ID entry here.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Bound from ResourceIdsD.screenButton. Likewise errorView comes from connectionError,
     * container from itemsContainer and label from screenLabel, so these field names differ from
     * their ID constants.
     */
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ConnectionErrorView errorView;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final CorporateLoadingView loadingView;

    /**
     * topLayout and bottomLayout are the same class and are told apart only by their ID constants;
     * swapping the constants would still bind without error.
     */
    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final SquareCheckView checkView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final HorizontalScrollView horizontalScroll;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView label;

    /**
     * Typed as plain View, so any widget carrying the divider ID satisfies the lookup. The other
     * fields fail with a ClassCastException if their ID sits on a view of another class.
     */
    @NonNull
    public final View divider;

    /**
     * Takes root and the sixteen views in the same order bind passes them. Adding a field means
     * extending this signature and the bind chain together.
     */
    public CoordinatorScreenBinding(@NonNull CoordinatorLayout root,
                                    @NonNull AppBarLayout appBar,
                                    @NonNull MaterialButton button,
                                    @NonNull ConnectionErrorView errorView,
                                    @NonNull ChipGroup chipGroup,
                                    @NonNull CorporateLoadingView loadingView,
                                    @NonNull ConstraintLayout topLayout,
                                    @NonNull ConstraintLayout bottomLayout,
                                    @NonNull NestedScrollView scrollView,
                                    @NonNull EditText editText,
                                    @NonNull SquareCheckView checkView,
                                    @NonNull LinearLayout container,
                                    @NonNull RecyclerView recyclerView,
                                    @NonNull HorizontalScrollView horizontalScroll,
                                    @NonNull MaterialToolbar toolbar,
                                    @NonNull TextView label,
                                    @NonNull View divider) {
        this.root = root;
        this.appBar = appBar;
        this.button = button;
        this.errorView = errorView;
        this.chipGroup = chipGroup;
        this.loadingView = loadingView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.scrollView = scrollView;
        this.editText = editText;
        this.checkView = checkView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.horizontalScroll = horizontalScroll;
        this.toolbar = toolbar;
        this.label = label;
        this.divider = divider;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static CoordinatorScreenBinding bind(@NonNull View rootView) {
        // id always holds the constant of the lookup in progress, and a failed check falls through
        // to the throw that reports it. Example: with every view present except the
        // SquareCheckView, nine lookups succeed, id is left at ResourceIdsD.checkView, and the
        // message ends with that ID's resource name.
        int id = ResourceIdsD.appBar;
        AppBarLayout appBar;
        // findChildViewById searches each child subtree of rootView in child order and returns the
        // first match, so with duplicate IDs the view in the earliest child wins.
        appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ResourceIdsD.screenButton;
            MaterialButton button;
            button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ResourceIdsD.connectionError;
                ConnectionErrorView errorView;
                errorView = ViewBindings.findChildViewById(rootView, id);
                if (errorView != null) {
                    id = ResourceIdsD.chipGroup;
                    ChipGroup chipGroup;
                    chipGroup = ViewBindings.findChildViewById(rootView, id);
                    if (chipGroup != null) {
                        id = ResourceIdsD.loadingView;
                        CorporateLoadingView loadingView;
                        loadingView = ViewBindings.findChildViewById(rootView, id);
                        if (loadingView != null) {
                            id = ResourceIdsD.topLayout;
                            ConstraintLayout topLayout;
                            topLayout = ViewBindings.findChildViewById(rootView, id);
                            if (topLayout != null) {
                                id = ResourceIdsD.bottomLayout;
                                ConstraintLayout bottomLayout;
                                bottomLayout = ViewBindings.findChildViewById(rootView, id);
                                if (bottomLayout != null) {
                                    id = ResourceIdsD.scrollView;
                                    NestedScrollView scrollView;
                                    scrollView = ViewBindings.findChildViewById(rootView, id);
                                    if (scrollView != null) {
                                        id = ResourceIdsD.editText;
                                        EditText editText;
                                        editText = ViewBindings.findChildViewById(rootView, id);
                                        if (editText != null) {
                                            id = ResourceIdsD.checkView;
                                            SquareCheckView checkView;
                                            checkView = ViewBindings.findChildViewById(rootView, id);
                                            if (checkView != null) {
                                                id = ResourceIdsD.itemsContainer;
                                                LinearLayout container;
                                                container = ViewBindings.findChildViewById(rootView, id);
                                                if (container != null) {
                                                    id = ResourceIdsD.recyclerView;
                                                    RecyclerView recyclerView;
                                                    recyclerView = ViewBindings.findChildViewById(rootView, id);
                                                    if (recyclerView != null) {
                                                        id = ResourceIdsD.horizontalScroll;
                                                        HorizontalScrollView horizontalScroll;
                                                        horizontalScroll = ViewBindings.findChildViewById(rootView, id);
                                                        if (horizontalScroll != null) {
                                                            id = ResourceIdsD.toolbar;
                                                            MaterialToolbar toolbar;
                                                            toolbar = ViewBindings.findChildViewById(rootView, id);
                                                            if (toolbar != null) {
                                                                id = ResourceIdsD.screenLabel;
                                                                TextView label;
                                                                label = ViewBindings.findChildViewById(rootView, id);
                                                                if (label != null) {
                                                                    id = ResourceIdsD.divider;
                                                                    View divider;
                                                                    // The divider check is the last one; passing it
                                                                    // means all sixteen descendants exist with
                                                                    // assignable types.
                                                                    divider = ViewBindings.findChildViewById(rootView, id);
                                                                    if (divider != null) {
                                                                        // The cast to CoordinatorLayout is the only check on
                                                                        // rootView's own type, and it runs after every
                                                                        // lookup. A wrong root type therefore surfaces as
                                                                        // ClassCastException rather than as a missing-view
                                                                        // message.
                                                                        return new CoordinatorScreenBinding((CoordinatorLayout) rootView, appBar, button, errorView, chipGroup, loadingView, topLayout, bottomLayout, scrollView, editText, checkView, container, recyclerView, horizontalScroll, toolbar, label, divider);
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
        // The message joins the fixed prefix with the full resource name, in the form
        // package:type/entry, so the failing view can be located in its layout.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                   ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent only supplies layout params here and attaching is deferred to the check
        // below, so a null parent is allowed when attachToParent is false.
        View root = inflater.inflate(ResourceIdsE.layoutCoordinatorScreen, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The view joins the parent
            // before bind validates it, so a thrown missing-view error leaves the incomplete view
            // attached.
            parent.addView(root);
        }
        // Binding the inflated root, not parent, keeps the lookups inside this layout even when
        // parent already holds other views with the same IDs.
        return bind(root);
    }
}
