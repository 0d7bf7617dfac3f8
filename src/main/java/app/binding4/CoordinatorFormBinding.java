/*
 * Holds typed, final references to the views of a form laid out in a CoordinatorLayout, so callers
 * skip repeated lookups. inflate builds the tree from ResourceIdsE.layoutCoordinatorForm,
 * optionally attaches it, and hands it to bind. bind searches nine required descendant IDs in a
 * fixed order and builds the instance only when all of them are found. The first failed lookup
 * ends the chain and is reported by resource name in a NullPointerException.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import net.wellavik.planner.ui.views.loading.CorporateLoadingView;
import net.wellavik.planner.ui.views.staticcounterinputview.StaticCounterInputView;

import app.resources3.ResourceIdsD;
import app.resources3.ResourceIdsE;

public final class CoordinatorFormBinding implements ViewBinding {
    /**
     * The root is the view handed to bind, cast to CoordinatorLayout rather than looked up, so it
     * is never matched against an ID.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CorporateLoadingView loadingView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final GPEditText firstEdit;

    @NonNull
    public final GPEditText secondEdit;

    /**
     * Bound from ResourceIdsD.formContainer, and recyclerView below from formRecyclerView, so
     * these field names do not match their ID constants.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StaticCounterInputView counterInput;

    @NonNull
    public final MaterialToolbar toolbar;

    public CoordinatorFormBinding(@NonNull CoordinatorLayout root,
                                  @NonNull AppBarLayout appBar,
                                  @NonNull CorporateLoadingView loadingView,
                                  @NonNull NestedScrollView scrollView,
                                  @NonNull GPEditText firstEdit,
                                  @NonNull GPEditText secondEdit,
                                  @NonNull LinearLayout container,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull StaticCounterInputView counterInput,
                                  @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.loadingView = loadingView;
        this.scrollView = scrollView;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.container = container;
        this.recyclerView = recyclerView;
        this.counterInput = counterInput;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static CoordinatorFormBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup and left alone on failure, so after a failed check
        // it still names the view that was not found. For example, if the scroll view is absent,
        // id stays ResourceIdsD.scrollView and the views after it are never searched.
        int id = ResourceIdsD.appBar;
        AppBarLayout appBar;
        appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ResourceIdsD.loadingView;
            CorporateLoadingView loadingView;
            loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView != null) {
                id = ResourceIdsD.scrollView;
                NestedScrollView scrollView;
                scrollView = ViewBindings.findChildViewById(rootView, id);
                if (scrollView != null) {
                    id = ResourceIdsD.firstEdit;
                    GPEditText firstEdit;
                    firstEdit = ViewBindings.findChildViewById(rootView, id);
                    if (firstEdit != null) {
                        id = ResourceIdsD.secondEdit;
                        GPEditText secondEdit;
                        secondEdit = ViewBindings.findChildViewById(rootView, id);
                        if (secondEdit != null) {
                            id = ResourceIdsD.formContainer;
                            LinearLayout container;
                            container = ViewBindings.findChildViewById(rootView, id);
                            if (container != null) {
                                id = ResourceIdsD.formRecyclerView;
                                RecyclerView recyclerView;
                                recyclerView = ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    id = ResourceIdsD.counterInput;
                                    StaticCounterInputView counterInput;
                                    counterInput = ViewBindings.findChildViewById(rootView, id);
                                    if (counterInput != null) {
                                        id = ResourceIdsD.toolbar;
                                        MaterialToolbar toolbar;
                                        toolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            // The cast of rootView throws ClassCastException when
                                            // the layout's top view is not a CoordinatorLayout,
                                            // even after all nine children were found.
                                            return new CoordinatorFormBinding((CoordinatorLayout) rootView, appBar, loadingView, scrollView, firstEdit, secondEdit, container, recyclerView, counterInput, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into
        // its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static CoordinatorFormBinding inflate(@NonNull LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // the parent without adding the view, so attaching stays under this method's control.
        View root = inflater.inflate(ResourceIdsE.layoutCoordinatorForm, parent, false);
        // When attachToParent is true, parent must be non-null or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
