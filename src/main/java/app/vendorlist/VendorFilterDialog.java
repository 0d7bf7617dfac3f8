/*
 * Shows a bottom sheet that lists vendor groups as filters, then lets the user apply the chosen
 * filters or discard them. The fields sdk, otConfig, vendorListType, savedFilters, selectedFilters
 * and filterListener are public and are read here but never assigned, so they must be set before
 * onCreate and onCreateView run. onCreate picks the dialog style from stored theme settings.
 * onCreateView resolves colors and labels (header binding first, then preference center data, then
 * fixed defaults), builds the group list for a PointDisplayer adapter, and styles the cancel and
 * apply controls. Applying sends the adapter's current selection to filterListener, while cancel
 * or back points selectedFilters back at savedFilters.
 */
package app.vendorlist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import java.util.Map;

import util.JsonUtils;
import util.StringUtils;

import common.VendorUtils;

import dialog.ConfirmDialogCallback;

import prefs.PreferenceHelper;
import prefs.ProfilePreferences;

import theme.ThemeContextWrapper;

import format.TextFormatter;

import res.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.BannerSectionBinding;
import model.ButtonConfig;
import model.FontStyle;
import model.HeaderSectionBinding;
import model.ItemConfig;

import ui.ThemeHelper;

import vendordetail.PointDisplayer;

/**
 * Listens for clicks on the apply and cancel views, acts as the adapter's listener (passed as this
 * to PointDisplayer), and takes confirm-dialog results, where index 1 applies the filters.
 */
public class VendorFilterDialog extends BottomSheetDialogFragment
    implements PointDisplayer.Listener, View.OnClickListener, ConfirmDialogCallback {

  public RecyclerView vendorRecyclerView;

  public TextView cancelFiltersView;

  /**
   * Holds the styling resolved in onCreateView. It stays null when reading preference center data
   * throws before the binding is built, and then all view styling below is skipped.
   */
  public BannerSectionBinding uiConfig;

  /**
   * "general", in any letter case, lists culture-domain groups that have general vendor ids. Any
   * other value, including null, lists vendors extracted from preference center data.
   */
  public String vendorListType;
  public RelativeLayout headerLayout;
  /**
   * Captured in the show listener so that onConfigurationChanged can theme the same dialog again.
   */
  public BottomSheetDialog dialog;
  public RelativeLayout contentLayout;
  public Button applyButton;
  /**
   * Assigned in onCreateView and used later by setupDialog and onConfigurationChanged.
   */
  public Context context;
  public View footerView;
  public OTPublishersHeadlessSDK sdk;
  public OTConfiguration otConfig;
  public ThemeHelper themeHelper;

  public PointDisplayer vendorAdapter;

  public Callback filterListener;
  /**
   * Selection restored on cancel or back. selectedFilters is pointed at this same map, not at a
   * copy.
   */
  public Map<String, String> savedFilters;
  /**
   * Starting selection handed to the adapter. The applied result comes from
   * vendorAdapter.getSelectedFilters, not from this field.
   */
  public Map<String, String> selectedFilters;

  /** Callback interface for filter dialog events */
  public interface Callback {

    /**
     * Called when filters are applied by the user
     *
     * @param selectedFilters Map of selected filter key-value pairs
     */
    void onFiltersApplied(@NonNull Map<String, String> selectedFilters);
  }

  /**
   * Theming and key handling need the shown dialog instance, so they are deferred to the show
   * listener instead of being done here.
   */
  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog d = super.onCreateDialog(savedInstanceState);
    d.setOnShowListener(dialog -> setupDialog(dialog));
    return d;
  }

  /**
   * Because the dialog is not cancelable, neither back nor an outside touch closes it on its own,
   * and back is handled by onDialogKey instead.
   */
  private void setupDialog(DialogInterface dialogInterface) {
    dialog = (BottomSheetDialog) dialogInterface;
    themeHelper.applyTheme(context, dialog);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(this::onDialogKey);
  }

  /**
   * Returns false so the key event is not consumed. On back it restores the saved filters and
   * dismisses without calling filterListener.
   */
  private boolean onDialogKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
    if (ThemeHelper.isBackPress(keyCode, event)) {
      selectedFilters = savedFilters;
      dismiss();
    }

    return false;
  }

  @Override
  public void onSelectionConfirmed(int selectedIndex) {

    // Any index other than 1 does nothing and leaves the dialog open.
    if (selectedIndex == 1) {

      filterListener.onFiltersApplied(vendorAdapter.getSelectedFilters());
      dismiss();
    }
  }

  @Override
  public void onClick(View view) {

    int id = view.getId();
    // Apply hands the adapter's live selection to the listener before dismissing, so the caller
    // gets the choices made in this session.
    if (id == R.id.buttonPcApply) {

      filterListener.onFiltersApplied(vendorAdapter.getSelectedFilters());
      dismiss();
    } else if (id == R.id.cancelFiltersButton) {

      // Discard the pending selection
      selectedFilters = savedFilters;
      dismiss();
    }
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Reapplies the theme on rotation or other configuration changes, using the dialog captured in
    // setupDialog.
    themeHelper.applyTheme(context, dialog);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps the public fields (sdk, listener, filter maps) across
    // configuration changes.
    setRetainInstance(true);
    // With no SDK there is no data to show, so the dialog is dismissed.
    if (null == sdk) {
      dismiss();
    }
    Context context = getActivity();

    // The custom style is considered only when this feature flag is enabled. Otherwise the default
    // bottom-sheet style stays.
    if (ThemeHelper.isFeatureEnabled(context, "OT_VENDOR_FILTER")) {
      SharedPreferences preference =
          context.getSharedPreferences(
              "com.onetrust.otpublishers.headless.preference" + "OT_SDK_APP_CONFIGURATION", Context.MODE_PRIVATE);

      String currentTheme =
          preference.getString("OT_UX_SDK_THEME", "NO_SDK_THEME_OVERRIDE");

      // A stored empty string is treated like a missing key: no override.
      if (StringUtils.isNullOrEmpty(currentTheme)) {
        currentTheme = "NO_SDK_THEME_OVERRIDE";
      }

      // Only the OT UI theme or the landscape full-screen theme get the OT dialog style
      if (!currentTheme.equals("OT_SDK_UI_THEME")) {

        SharedPreferences s = context
            .getSharedPreferences(("com.onetrust.otpublishers.headless.preference" + "OT_SDK_APP_CONFIGURATION"), 0);
        // Retrieve the saved value
        String theme = s.getString("OT_UX_SDK_THEME", "NO_SDK_THEME_OVERRIDE");

        if (StringUtils.isNullOrEmpty(theme)) {
          theme = "NO_SDK_THEME_OVERRIDE";
        }

        // Any theme other than the two named ones returns here and keeps the default style.
        if (!theme.equals("OT_THEME_APP_COMPACT_LIGHT_NO_ACTION_BAR_LANDSCAPE_FULL_SCREEN")) {
          return;
        }
      }

      OTLogger.a(3, "OneTrust", "set theme to OT defined theme ");
      setStyle(STYLE_NORMAL, R.style.OTThemeLargeFragmentDialog);
    }
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle b) {
    context = getContext();
    themeHelper = new ThemeHelper();
    int resource = R.layout.layout_vendor_filter_dialog;
    // On TV devices the inflater is cloned with the TV dialog theme, so the layout resolves that
    // theme's attributes.
    if (new StringUtils().isTvDevice(context)) {
      Context themeContext = new ThemeContextWrapper(context, R.style.OTTvFragmentDialogTheme);
      inflater = inflater.cloneInContext(themeContext);
    }

    View view =
            inflater.inflate(
                    resource, container, false);
    // The theme type decides which fixed fallback colors are used below.
    int themeType = TextFormatter.getThemeType(context, otConfig);

    JSONObject cp = null;
    BannerSectionBinding headerSectionBinding = null;
    try {
      cp = sdk.getPreferenceCenterData();
      headerSectionBinding =
              new HeaderSectionBinding(context).build(themeType);
      // Each color is resolved in the same order: the binding's own value, then the matching
      // preference center key, then a default chosen by theme type. For example, an empty binding
      // background with an empty PcBackgroundColor gives #2F2F2F when themeType is 11 and #FFFFFF
      // otherwise.
      String backgroundColor = headerSectionBinding.getBackgroundColor();

      // optString returns an empty string for a missing key, so the empty check below covers both
      // absent and blank values.
      String pcBackground = cp.optString("PcBackgroundColor");

      if (StringUtils.isNullOrEmpty(backgroundColor)) {

        if (!StringUtils.isNullOrEmpty(pcBackground)) {

          backgroundColor = pcBackground;
        } else {
          backgroundColor =
                  (themeType == 11) ? "#2F2F2F" : "#FFFFFF";
        }
      }

      headerSectionBinding.setBackgroundColor(backgroundColor);

      String buttonColor = headerSectionBinding.getButtonColor();

      String pcButtonColor = cp.optString("PcButtonColor");

      if (StringUtils.isNullOrEmpty(buttonColor)) {

        if (!StringUtils.isNullOrEmpty(pcButtonColor)) {

          buttonColor = pcButtonColor;
        } else {
          buttonColor = (themeType == 11) ? "#80BE5A" : "#6CC04A";
        }
      }

      headerSectionBinding.setButtonColor(buttonColor);

      ItemConfig title = headerSectionBinding.getTitleItem();
      String titleColor = title.getTextColor();
      String pcTextColor = cp.optString("PcTextColor");

      // Same order as above: a configured title color wins, then PcTextColor, then the theme
      // default, for example #696969 when themeType is not 11.
      if (!StringUtils.isNullOrEmpty(titleColor)) {

        // keep the configured title color

      } else if (!StringUtils.isNullOrEmpty(pcTextColor)) {

        titleColor = pcTextColor;

      } else {
        titleColor = (themeType == 11) ? "#FFFFFF" : "#696969";
      }

      title.setTextColor(titleColor);

      ButtonConfig filterApply = headerSectionBinding.getApplyConfig();

      // The apply label is always overwritten from preference center data. The apply colors, by
      // contrast, fill in only when they are empty.
      filterApply.setLabel(cp.optString("PCenterApplyFiltersText"));

      if (StringUtils.isNullOrEmpty(filterApply.getTextColor())) {
        filterApply.setTextColor(cp.optString("PcButtonTextColor"));
      }

      if (StringUtils.isNullOrEmpty(filterApply.getBackgroundColor())) {
        filterApply.setBackgroundColor(cp.optString("PcButtonColor"));
      }

      ItemConfig filterCancel = headerSectionBinding.getCancelItem();

      // The cancel text and color fill in only when the binding leaves them empty.
      if (StringUtils.isNullOrEmpty(filterCancel.getText())) {

        filterCancel.setText(cp.optString("PCenterCancelFiltersText"));
      }

      if (StringUtils.isNullOrEmpty(filterCancel.getTextColor())) {

        filterCancel.setTextColor(cp.optString("PcTextColor"));
      }

      if (StringUtils.isNullOrEmpty(title.getTextColor())) {
        title.setText(cp.optString("PcTextColor"));
      }

    } catch (JSONException e) {
      // On a JSONException the remaining resolution steps are skipped. The binding keeps whatever
      // was set before the failure, or stays null if the failure happened before it was built.
      OTLogger.a(6, "VendorListFilter", "failed to initialize SDK list filter data, e: " + e);
    }

    vendorRecyclerView = view.findViewById(R.id.vendor_recycler_view);
    vendorRecyclerView.setHasFixedSize(true);
    vendorRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    cancelFiltersView = view.findViewById(R.id.cancelFiltersButton);

    headerLayout = view.findViewById(R.id.headerLayout);

    applyButton = view.findViewById(R.id.buttonPcApply);
    headerLayout = view.findViewById(R.id.headerLayout);
    contentLayout = view.findViewById(R.id.contentLayout);
    footerView = view.findViewById(R.id.footerView);

    applyButton.setOnClickListener(this);
    cancelFiltersView.setOnClickListener(this);

    uiConfig = headerSectionBinding;

    JSONArray vendorsJson = null;



    if ("general".equalsIgnoreCase(this.vendorListType)) {
      final Context mContext = this.context;
      vendorsJson = new JSONArray();

      boolean isMultiProfileAllowed;
      SharedPreferences defSharedPref =
              mContext.getSharedPreferences("com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE);

      SharedPreferences settingsSharedPreference =
              new PreferenceHelper(mContext, "OTT_DEFAULT_USER", false).getPreferences();

      isMultiProfileAllowed =
              VendorUtils.parseBoolean(settingsSharedPreference.getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()), false);

      SharedPreferences preferences;

      // With multiple profiles enabled, reads go through profile-scoped preferences keyed by the
      // active profile id. Without them, the default user preferences are read directly.
      if (isMultiProfileAllowed) {

        String profileId = defSharedPref.getString("OT_ACTIVE_PROFILE_ID", "");
        preferences =
                new ProfilePreferences(mContext, defSharedPref, profileId);

      } else {
        preferences = defSharedPref;
      }

      String cultureDomainData = preferences.getString("OTT_CULTURE_DOMAIN_DATA", "");
      JSONObject cultureDomainJson = null;

      if (!StringUtils.isNullOrEmpty(cultureDomainData)) {
        try {
          cultureDomainJson = new JSONObject(cultureDomainData);
        }catch (JSONException e) {
          OTLogger.a(6, "OneTrust", "error while returning culture domain data, err: " + e.getMessage());
        }
      }
      // Missing or unparsable culture data becomes an empty object, so no groups are added and the
      // filter list is empty.
      if(cultureDomainJson == null){
        cultureDomainJson = new JSONObject();
      }

      // Example: the groups [{A, GeneralVendorsIds:[1]}, {B, GeneralVendorsIds:[]}, {C}] yield
      // only A.
      if(!JsonUtils.isEmptyJson(cultureDomainJson)) {
        if(cultureDomainJson.has("Groups")){
          try {
            JSONArray groups = cultureDomainJson.getJSONArray("Groups");
            // Only groups with a non-empty "GeneralVendorsIds" array are kept. A group without
            // that key is skipped and the loop continues with the next group.
            for (int i =0; i< groups.length();i++){
              JSONObject group = groups.getJSONObject(i);
              JSONArray vendorIds = group.optJSONArray("GeneralVendorsIds");
              if(vendorIds != null && !JsonUtils.isEmptyArray(vendorIds)) {
                vendorsJson.put(group);
              }
            }
          } catch (JSONException e) {
            // A JSONException, such as a Groups entry that is not an object, ends the loop early.
            // Groups added before it are kept.
            OTLogger.a(6, "GeneralVendors", "error while filtering groups: " + e);
          }
        }
      }
      OTLogger.a(4, "GeneralVendors","General Vendor Linked Groups on Filter: " +
              vendorsJson);

    } else {
      vendorsJson = new TextFormatter().buildVendorArray(VendorUtils.extractVendors(cp));
    }

    // The adapter receives the group array, the starting selection, the resolved styling and this
    // dialog as its listener.
    vendorAdapter = new PointDisplayer(vendorsJson,selectedFilters, uiConfig, otConfig, this);

    vendorRecyclerView.setAdapter(vendorAdapter);

    BannerSectionBinding uiConfig = this.uiConfig;

    if (uiConfig != null) {

      // Content and header share the one background color resolved earlier.
      contentLayout.setBackgroundColor(Color.parseColor(uiConfig.getBackgroundColor()));
      headerLayout.setBackgroundColor(Color.parseColor(uiConfig.getBackgroundColor()));

      // Set cancel filters UI
      ItemConfig titleConfig = uiConfig.getCancelItem();
      final TextView title = cancelFiltersView;

      title.setText(titleConfig.getText());

      FontStyle titleFont = titleConfig.getFont();
      OTConfiguration otConfig = this.otConfig;
      Typeface tf = null;

      // The typeface is resolved in this order: a family found in otConfig's typeface map, then a
      // named typeface with the configured style, then the view's current typeface with that
      // style.
      if (!StringUtils.isNullOrEmpty(titleFont.getFamily()) && otConfig != null
          && (tf = otConfig.getOtTypeFaceMap(titleFont.getFamily())) != null) {

        title.setTypeface(tf);
      } else {
        int typeface = titleFont.getStyle();

        // -1: no style configured, keep the view's current style
        if (typeface == -1) {

          if (title.getTypeface() != null) {

            // The view's current style replaces the -1 marker only when the view has a typeface.
            // Otherwise -1 is passed on as is.
            typeface = title.getTypeface().getStyle();
          }
        }

        if (!StringUtils.isNullOrEmpty(titleFont.getTypeface())) {
          tf = Typeface.create(titleFont.getTypeface(), typeface);
        } else {
          tf = Typeface.create(title.getTypeface(), typeface);
        }

        title.setTypeface(tf);
      }

      if (!StringUtils.isNullOrEmpty(titleFont.getSize())) {
        // The size string is parsed as a float, and TextView.setTextSize with one argument treats
        // it as scaled pixels.
        title.setTextSize(Float.parseFloat(titleFont.getSize()));
      }

      if (!StringUtils.isNullOrEmpty(titleConfig.getTextColor())) {
        title.setTextColor(Color.parseColor(titleConfig.getTextColor()));
      }

      if (!StringUtils.isNullOrEmpty(titleConfig.getStyle())) {
        // The style string must be numeric, because Integer.parseInt throws NumberFormatException
        // otherwise.
        TextFormatter.setTextStyle(title, Integer.parseInt(titleConfig.getStyle()));
      }

      // Set Filter button UI
      ButtonConfig filterButton = uiConfig.getApplyConfig();

      // The footer is colored only when a footer color is configured, so the layout's own
      // background stays otherwise.
      if (!StringUtils.isNullOrEmpty(uiConfig.getFooterColor())) {
        footerView.setBackgroundColor(Color.parseColor(uiConfig.getFooterColor()));
      }

      final Button applyFilterButton = applyButton;

      applyFilterButton.setText(filterButton.getLabel());

      FontStyle fontConfig = filterButton.getFont();

      tf = null;

      // Uses the same typeface order as the cancel label, applied to the apply button.
      if (!StringUtils.isNullOrEmpty(fontConfig.getFamily()) && otConfig != null
          && (tf = otConfig.getOtTypeFaceMap(fontConfig.getFamily())) != null) {

        applyFilterButton.setTypeface(tf);
      } else {
        int typeface = fontConfig.getStyle();

        if (typeface == -1) {

          if (applyFilterButton.getTypeface() != null) {

            typeface = applyFilterButton.getTypeface().getStyle();
          }
        }

        if (!StringUtils.isNullOrEmpty(fontConfig.getTypeface())) {

          tf = Typeface.create(fontConfig.getTypeface(), typeface);
        } else {
          tf = Typeface.create(applyFilterButton.getTypeface(), typeface);
        }

        applyFilterButton.setTypeface(tf);
      }

      if (!StringUtils.isNullOrEmpty(fontConfig.getSize())) {
        applyFilterButton.setTextSize(Float.parseFloat(fontConfig.getSize()));
      }

      if (!StringUtils.isNullOrEmpty(filterButton.getTextColor())) {
        applyFilterButton.setTextColor(Color.parseColor(filterButton.getTextColor()));
      }

      // Background and border colors are applied by the shared button helper rather than set
      // directly here.
      TextFormatter.applyButtonStyle(this.context,applyFilterButton,filterButton,filterButton.getBackgroundColor(),filterButton.getBorderColor());
    }

    return view;
  }
}
