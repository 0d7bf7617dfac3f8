/*
 * Holds a method name, a parameter and an icon for a floating action button and for a toolbar
 * action, and applies the toolbar set to the host fragment's image view. The host fragment, seen
 * through JavascriptInterfaceActionInterface, supplies the view, the resources and the activity,
 * and carries out the chosen action. The expected order is to store values with the setters, then
 * call updateActionBarMethod to redraw. To clear the toolbar action, call cleanPreviousParams and
 * then update again.
 */
package net.wellavik.launcher.models;

import android.app.Activity;
import android.content.res.Resources;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import net.wellavik.launcher.utils.AppConfig;

public class JavascriptInterfaceAction {
    private String mFloatingActionButtonMethod;
    private String mFloatingActionButtonParam;
    private String mFloatingActionButtonIcon;
    private String mActionBarMethod;
    private String mActionBarParam;
    private String mActionBarIcon;
    private JavascriptInterfaceActionInterface mJavascriptInterfaceActionInterface;

    public JavascriptInterfaceAction(Fragment fragment) {
        // The fragment must implement JavascriptInterfaceActionInterface, or this cast throws
        // ClassCastException during construction.
        this.mJavascriptInterfaceActionInterface = (JavascriptInterfaceActionInterface) fragment;
    }

    // =============================================================================================
    // Getters and setters
    // =============================================================================================
    public String getFloatingActionButtonMethod() {
        return mFloatingActionButtonMethod;
    }

    public String getFloatingActionButtonParam() {
        return mFloatingActionButtonParam;
    }

    public String getFloatingActionButtonIcon() {
        return mFloatingActionButtonIcon;
    }

    public String getActionBarMethod() {
        return mActionBarMethod;
    }

    public String getActionBarParam() {
        return mActionBarParam;
    }

    public String getActionBarIcon() {
        return mActionBarIcon;
    }

    public void setFloatingActionButtonMethod(String mFloatingActionButtonMethod) {
        this.mFloatingActionButtonMethod = mFloatingActionButtonMethod;
    }

    public void setFloatingActionButtonParam(String mFloatingActionButtonParam) {
        this.mFloatingActionButtonParam = mFloatingActionButtonParam;
    }

    public void setFloatingActionButtonIcon(String mFloatingActionButtonIcon) {
        this.mFloatingActionButtonIcon = mFloatingActionButtonIcon;
    }

    public void setActionBarMethod(String mActionBarMethod) {
        this.mActionBarMethod = mActionBarMethod;
    }

    public void setActionBarParam(String mActionBarParam) {
        this.mActionBarParam = mActionBarParam;
    }

    public void setActionBarIcon(String mActionBarIcon) {
        this.mActionBarIcon = mActionBarIcon;
    }

    public void setFloatingActionButtonMethodParamIcon(String mFloatingActionButtonMethod, String mFloatingActionButtonParam, String mFloatingActionButtonIcon) {
        this.mFloatingActionButtonMethod = mFloatingActionButtonMethod;
        this.mFloatingActionButtonParam = mFloatingActionButtonParam;
        this.mFloatingActionButtonIcon = mFloatingActionButtonIcon;
    }

    public void setActionBarMethodParamIcon(String mActionBarMethod, String mActionBarParam, String mActionBarIcon) {
        this.mActionBarMethod = mActionBarMethod;
        this.mActionBarParam = mActionBarParam;
        this.mActionBarIcon = mActionBarIcon;
    }

    // =============================================================================================
    // ActionBar methods
    // =============================================================================================
    public void updateActionBarMethod() {
        // This is null only when the constructor received a null fragment, and in that case the
        // update does nothing.
        if (mJavascriptInterfaceActionInterface != null) {
            ImageView imageView = mJavascriptInterfaceActionInterface.getToolbarActionImage();
            Resources resources = mJavascriptInterfaceActionInterface.getResourcesObject();
            if (imageView != null && resources != null) {
                if (getActionBarIcon() != null) {
                    // Looks up the icon name as a mipmap resource in the activity's package;
                    // getIdentifier returns 0 when no such resource exists.
                    imageView.setImageResource(resources.getIdentifier(getActionBarIcon(), "mipmap", mJavascriptInterfaceActionInterface.getActivityContext().getPackageName()));
                } else {
                    imageView.setImageResource(AppConfig.Dimens.defaultValue);
                }
                // Uses INVISIBLE rather than GONE, so the toolbar keeps the icon's space even when
                // no action method is set.
                imageView.setVisibility((this.getActionBarMethod() != null) ? View.VISIBLE : View.INVISIBLE);
                // A listener is attached only when a parameter is set; passing null removes any
                // listener left over from an earlier update.
                imageView.setOnClickListener((this.getActionBarParam() != null) ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the fields again at click time, so after cleanPreviousParams a
                        // still-visible icon does nothing when tapped, and a later setter changes
                        // the action without a new update.
                        if (getActionBarMethod() != null && getActionBarParam() != null) {
                            makeMethod(getActionBarMethod(), getActionBarParam());
                        }
                    }
                } : null);
            }
        }
    }

    // =============================================================================================
    // Helpers
    // =============================================================================================
    private void makeMethod(String method, String param) {
        // Each _NAVBAR name acts like its plain form: JAVASCRIPT passes the parameter to
        // evaluateJSInWebView, LINKING passes it to setUrl, and UPLOAD or any unknown name does
        // nothing. The method is never null here because the only caller checks it first.
        switch (method) {
            case "JAVASCRIPT_NAVBAR":
            case "JAVASCRIPT":
                mJavascriptInterfaceActionInterface.evaluateJSInWebView(param);
                break;
            case "LINKING_NAVBAR":
            case "LINKING":
                mJavascriptInterfaceActionInterface.setUrl(param);
                break;
            case "UPLOAD_NAVBAR":
            case "UPLOAD":
            default:
                break;
        }
    }

    /**
     * Only clears the stored values; the toolbar image keeps its icon, visibility and listener
     * until updateActionBarMethod runs again.
     */
    public void cleanPreviousParams() {
        mFloatingActionButtonMethod = null;
        mFloatingActionButtonParam = null;
        mFloatingActionButtonIcon = null;
        mActionBarMethod = null;
        mActionBarParam = null;
        mActionBarIcon = null;
    }

    /**
     * The host fragment implements this; if getToolbarActionImage or getResourcesObject returns
     * null, updateActionBarMethod changes nothing.
     */
    public interface JavascriptInterfaceActionInterface {
        void evaluateJSInWebView(String param);

        void setUrl(String url);

        ImageView getToolbarActionImage();

        Resources getResourcesObject();

        Activity getActivityContext();
    }
}
