/*
 * Binds a FrameLayout that holds one ModalWebView. inflate builds the tree from
 * LayoutIds.modalWebView and passes it to bind. bind finds the web view by ViewIds.webView or
 * throws a NullPointerException naming that id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.planner.ui.fragments.modalwebview.ModalWebView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class ModalWebViewBinding implements ViewBinding {
    @NonNull public final FrameLayout root;
    /**
     * Must be a ModalWebView; the lookup result is assigned to that type, so a view of another
     * class under this id fails with a ClassCastException.
     */
    @NonNull public final ModalWebView webView;

    public ModalWebViewBinding(@NonNull FrameLayout root, @NonNull ModalWebView webView) {
        this.root = root;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ModalWebViewBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so bind receives the FrameLayout root; it is
        // added to parent only when attachToParent is true.
        View root = inflater.inflate(LayoutIds.modalWebView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModalWebViewBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id.
        int id;
        missingId: {
            id = ViewIds.webView;
            ModalWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other type throws a ClassCastException here.
            return new ModalWebViewBinding((FrameLayout) rootView, webView);
        }
        // Only reached when the single lookup fails, so the message always names ViewIds.webView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
