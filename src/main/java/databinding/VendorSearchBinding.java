/*
 * Binds the vendor_search layout to sixteen typed fields covering the titles, the search field and
 * its icons, the vendor list, the chosen vendor's section and the still-looking section. inflate
 * builds the tree and passes its root to bind, which finds every view by id under it and builds
 * the binding only when all are present. It also implements AccessibilityBinding: two getters
 * expose tvCheckText and hiredIcon to code written against that type. Once built, none of the
 * fields change.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import net.wellavik.launcher.R;

/** ViewBinding class for the vendor search dialog: titles, the search field with its loading and clear icons, the vendor list, the chosen vendor's hired switch and add button, the still-looking section. */
public final class VendorSearchBinding implements ViewBinding, AccessibilityBinding {
  @NonNull public final View root;

  @NonNull public final TextView titleText;

  @NonNull public final TextView headerText;

  @NonNull public final TextView contestTextView;

  @NonNull public final EditText etVendorSearch;

  @NonNull public final View vendorLoading;

  @NonNull public final View miniLens;

  /**
   * ivInputX and clearInputSecondary are typed as plain View, so any view class at their ids
   * passes the lookup.
   */
  @NonNull public final View ivInputX;

  @NonNull public final RecyclerView vendorList;

  @NonNull public final View vendorSection;

  @NonNull public final ImageView hiredIcon;

  @NonNull public final TextView tvCheckText;

  @NonNull public final View clearInputSecondary;

  @NonNull public final TextView addButton;

  @NonNull public final View stillLookingSection;

  @NonNull public final TextView searchButton;

  @NonNull public final View newVendorButton;

  /**
   * Every parameter is positional and many share a type, such as View and TextView, so a swapped
   * argument still compiles but binds the wrong view.
   */
  private VendorSearchBinding(@NonNull View root, @NonNull TextView titleText, @NonNull TextView headerText, @NonNull TextView contestTextView, @NonNull EditText etVendorSearch, @NonNull View vendorLoading, @NonNull View miniLens, @NonNull View ivInputX, @NonNull RecyclerView vendorList, @NonNull View vendorSection, @NonNull ImageView hiredIcon, @NonNull TextView tvCheckText, @NonNull View clearInputSecondary, @NonNull TextView addButton, @NonNull View stillLookingSection, @NonNull TextView searchButton, @NonNull View newVendorButton) {
    this.root = root;
    this.titleText = titleText;
    this.headerText = headerText;
    this.contestTextView = contestTextView;
    this.etVendorSearch = etVendorSearch;
    this.vendorLoading = vendorLoading;
    this.miniLens = miniLens;
    this.ivInputX = ivInputX;
    this.vendorList = vendorList;
    this.vendorSection = vendorSection;
    this.hiredIcon = hiredIcon;
    this.tvCheckText = tvCheckText;
    this.clearInputSecondary = clearInputSecondary;
    this.addButton = addButton;
    this.stillLookingSection = stillLookingSection;
    this.searchButton = searchButton;
    this.newVendorButton = newVendorButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * This getter and getTagView return fields the binding already holds, so AccessibilityBinding
   * users see the same view objects as this class's own fields.
   */
  @Override
  @NonNull
  public TextView getTvCheckText() {
    return tvCheckText;
  }

  /**
   * The tag view handed out is hiredIcon, an ImageView, not a view whose name or id says tag.
   */
  @Override
  @NonNull
  public View getTagView() {
    return hiredIcon;
  }

  @NonNull
  public static VendorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout params here; the root is added afterwards when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vendor_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorSearchBinding bind(@NonNull View rootView) {
    // Each found view is cast to its declared type at assignment, so a view of another class at
    // one of these ids throws ClassCastException before the null check.
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    TextView headerText = ViewBindings.findChildViewById(rootView, R.id.headerText);
    TextView contestTextView = ViewBindings.findChildViewById(rootView, R.id.contestTextView);
    EditText etVendorSearch = ViewBindings.findChildViewById(rootView, R.id.etVendorSearch);
    View vendorLoading = ViewBindings.findChildViewById(rootView, R.id.vendorLoading);
    View miniLens = ViewBindings.findChildViewById(rootView, R.id.miniLens);
    View ivInputX = ViewBindings.findChildViewById(rootView, R.id.ivInputX);
    RecyclerView vendorList = ViewBindings.findChildViewById(rootView, R.id.vendorList);
    View vendorSection = ViewBindings.findChildViewById(rootView, R.id.vendorSection);
    ImageView hiredIcon = ViewBindings.findChildViewById(rootView, R.id.hiredIcon);
    TextView tvCheckText = ViewBindings.findChildViewById(rootView, R.id.tvCheckText);
    View clearInputSecondary = ViewBindings.findChildViewById(rootView, R.id.clearInputSecondary);
    TextView addButton = ViewBindings.findChildViewById(rootView, R.id.addButton);
    View stillLookingSection = ViewBindings.findChildViewById(rootView, R.id.stillLookingSection);
    TextView searchButton = ViewBindings.findChildViewById(rootView, R.id.searchButton);
    View newVendorButton = ViewBindings.findChildViewById(rootView, R.id.newVendorButton);
    // All sixteen lookups are checked in one go; a single null rejects the whole binding with a
    // NullPointerException that names the layout, not the missing id.
    if (titleText == null || headerText == null || contestTextView == null || etVendorSearch == null || vendorLoading == null || miniLens == null || ivInputX == null || vendorList == null || vendorSection == null || hiredIcon == null || tvCheckText == null || clearInputSecondary == null || addButton == null || stillLookingSection == null || searchButton == null || newVendorButton == null) {
      throw new NullPointerException("Missing required view in vendor_search");
    }
    return new VendorSearchBinding(rootView, titleText, headerText, contestTextView, etVendorSearch, vendorLoading, miniLens, ivInputX, vendorList, vendorSection, hiredIcon, tvCheckText, clearInputSecondary, addButton, stillLookingSection, searchButton, newVendorButton);
  }
}
