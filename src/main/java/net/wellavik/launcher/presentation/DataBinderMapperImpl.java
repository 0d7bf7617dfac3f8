/*
 * Turns layout resource ids from the presentation module into binding objects. A static block
 * fills INTERNAL_LAYOUT_ID_LOOKUP, mapping each R.layout id to a small local constant from 1 to
 * 27. getDataBinder converts the incoming id through that table, requires a tag on the root view,
 * checks the tag for that layout and builds the paired binding class. Ids outside the table give
 * null. getLayoutId works in the other direction, from a tag string back to a resource id, using
 * reflection on R.layout. The View[] overload builds a binding only for countdown.
 */
package net.wellavik.launcher.presentation;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AutoCompleteBindingImpl;
import app.binding.ButtonBarBinding;
import app.binding.CalendarLayoutBinding;
import app.binding.CardBinding;
import app.binding.CheckableItemBindingImpl;
import app.binding.HomeScreenBinding2;
import app.binding.HomeToolsBinding;
import app.binding.LiveTextBinding;
import app.binding.MenuGroupItemBinding;
import app.binding.MenuItemBinding;
import app.binding.MessagesPanelBinding;
import app.binding.OfferActionBinding;
import app.binding.OfferCardBinding;
import app.binding.OfferDetailBinding2;
import app.binding.OfferItemBinding2;
import app.binding.PhotoCardBinding;
import app.binding.ProfileEditBinding;
import app.binding.ProfileSummaryBinding;
import app.binding.SearchFieldBinding;
import app.binding.SpecialOffersDialogBinding;
import app.binding.StatusLabelBinding;
import app.binding.TitleCardBinding;
import app.binding.TitledInputBinding;
import app.binding.VendorBinding;
import app.binding.VendorItemBinding;
import app.binding.VendorItemCardBinding;
import app.binding.VendorListBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local keys run from 1 to 27, one per layout. They must stay positive and distinct, because
   * the lookup returns 0 for an absent id and every method here treats a value greater than 0 as
   * "known".
   */
  private static final int LAYOUT_BOTTOMSHEETHOMECARDS = 1;

  private static final int LAYOUT_COUNTDOWN = 2;

  private static final int LAYOUT_DIALOGEDITPROFILE = 3;

  private static final int LAYOUT_DIALOGSPECIALOFFER = 4;

  private static final int LAYOUT_DIALOGVENDORSEARCH = 5;

  private static final int LAYOUT_DIALOGVENDORTEAM = 6;

  private static final int LAYOUT_FRAGMENTFILTERSEXPANDED = 7;

  private static final int LAYOUT_FRAGMENTHOMESCREEN = 8;

  private static final int LAYOUT_ITEMVENDORBROWSER = 9;

  private static final int LAYOUT_ITEMVENDORFILTERCHILDCALENDAR = 10;

  private static final int LAYOUT_ITEMVENDORFILTERCHILDCHECKBOX = 11;

  private static final int LAYOUT_ITEMVENDORFILTERCHILDSEARCHBOX = 12;

  private static final int LAYOUT_ITEMVENDORFILTERCHILDURL = 13;

  private static final int LAYOUT_ITEMVENDORFILTERGROUPBROWSER = 14;

  private static final int LAYOUT_ITEMVENDORFILTERGROUPCITIES = 15;

  private static final int LAYOUT_ITEMVENDORFILTERGROUPDEFAULT = 16;

  private static final int LAYOUT_ITEMVENDORFILTERGROUPHEADER = 17;

  private static final int LAYOUT_ITEMVENDORSEARCH = 18;

  private static final int LAYOUT_ITEMVENDORSEARCHFOOTER = 19;

  private static final int LAYOUT_TOOLBARHOME = 20;

  private static final int LAYOUT_VIEWPENDINGMESSAGESHSC = 21;

  private static final int LAYOUT_VIEWPROFILEHOME = 22;

  private static final int LAYOUT_VIEWSPECIALOFFER = 23;

  private static final int LAYOUT_VIEWUSERMENU = 24;

  private static final int LAYOUT_VIEWUSERMENUGROUP = 25;

  private static final int LAYOUT_VIEWUSERMENUITEM = 26;

  private static final int LAYOUT_VIEWVENDORBROWSER = 27;

  /**
   * Keyed by R.layout resource id, valued by the LAYOUT_ constants; the initial capacity of 27
   * equals the number of put calls in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // The static initializer runs when the class is first initialized, so the table is complete
    // before any getDataBinder or getLayoutId call reads it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.bottomsheet_home_cards, LAYOUT_BOTTOMSHEETHOMECARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.countdown, LAYOUT_COUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.dialog_edit_profile, LAYOUT_DIALOGEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.dialog_special_offer, LAYOUT_DIALOGSPECIALOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.dialog_vendor_search, LAYOUT_DIALOGVENDORSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.dialog_vendor_team, LAYOUT_DIALOGVENDORTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.fragment_filters_expanded, LAYOUT_FRAGMENTFILTERSEXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.fragment_home_screen, LAYOUT_FRAGMENTHOMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.item_vendor_browser, LAYOUT_ITEMVENDORBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.item_vendor_filter_child_calendar, LAYOUT_ITEMVENDORFILTERCHILDCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.item_vendor_filter_child_check_box, LAYOUT_ITEMVENDORFILTERCHILDCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.item_vendor_filter_child_search_box, LAYOUT_ITEMVENDORFILTERCHILDSEARCHBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.item_vendor_filter_child_url, LAYOUT_ITEMVENDORFILTERCHILDURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.item_vendor_filter_group_browser, LAYOUT_ITEMVENDORFILTERGROUPBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.item_vendor_filter_group_cities, LAYOUT_ITEMVENDORFILTERGROUPCITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.item_vendor_filter_group_default, LAYOUT_ITEMVENDORFILTERGROUPDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.item_vendor_filter_group_header, LAYOUT_ITEMVENDORFILTERGROUPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.item_vendor_search, LAYOUT_ITEMVENDORSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.item_vendor_search_footer, LAYOUT_ITEMVENDORSEARCHFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.toolbar_home, LAYOUT_TOOLBARHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.view_pending_messages_hsc, LAYOUT_VIEWPENDINGMESSAGESHSC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.view_profile_home, LAYOUT_VIEWPROFILEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.view_special_offer, LAYOUT_VIEWSPECIALOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.view_user_menu, LAYOUT_VIEWUSERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.view_user_menu_group, LAYOUT_VIEWUSERMENUGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.view_user_menu_item, LAYOUT_VIEWUSERMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.wellavik.launcher.presentation.R.layout.view_vendor_browser, LAYOUT_VIEWVENDORBROWSER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base-adapters mapper as this module's one dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id that was never put. Such ids skip the switch and
    // reach the final null, which tells the caller this mapper has no binding for that layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view. A view for a layout in the table with no tag is a
      // RuntimeException here, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, "layout/<name>_0" for its own layout, and throws
      // IllegalArgumentException with the received tag otherwise. Example: the id for toolbar_home
      // maps to 20, so case LAYOUT_TOOLBARHOME runs; "layout/toolbar_home_0" yields a
      // HomeToolsBinding, while any other string throws.
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMSHEETHOMECARDS: {
          if ("layout/bottomsheet_home_cards_0".equals(tag)) {
            return new app.binding.MessagesPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_home_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_COUNTDOWN: {
          if ("layout/countdown_0".equals(tag)) {
            // countdown goes through the array constructor with the single view wrapped in a
            // one-element array; the View[] overload below returns the same binding class.
            return new app.binding.OfferDetailBinding2(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for countdown is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITPROFILE: {
          if ("layout/dialog_edit_profile_0".equals(tag)) {
            return new app.binding.ProfileEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSPECIALOFFER: {
          if ("layout/dialog_special_offer_0".equals(tag)) {
            return new app.binding.SpecialOffersDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_special_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVENDORSEARCH: {
          if ("layout/dialog_vendor_search_0".equals(tag)) {
            return new app.binding.VendorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vendor_search is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVENDORTEAM: {
          if ("layout/dialog_vendor_team_0".equals(tag)) {
            return new app.binding.LiveTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vendor_team is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERSEXPANDED: {
          if ("layout/fragment_filters_expanded_0".equals(tag)) {
            return new app.binding.VendorListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filters_expanded is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESCREEN: {
          if ("layout/fragment_home_screen_0".equals(tag)) {
            return new app.binding.HomeScreenBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVENDORBROWSER: {
          if ("layout/item_vendor_browser_0".equals(tag)) {
            return new app.binding.VendorItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vendor_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVENDORFILTERCHILDCALENDAR: {
          if ("layout/item_vendor_filter_child_calendar_0".equals(tag)) {
            return new app.binding.CalendarLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vendor_filter_child_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVENDORFILTERCHILDCHECKBOX: {
          if ("layout/item_vendor_filter_child_check_box_0".equals(tag)) {
            return new app.binding.CheckableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vendor_filter_child_check_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVENDORFILTERCHILDSEARCHBOX: {
          if ("layout/item_vendor_filter_child_search_box_0".equals(tag)) {
            return new app.binding.AutoCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vendor_filter_child_search_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVENDORFILTERCHILDURL: {
          if ("layout/item_vendor_filter_child_url_0".equals(tag)) {
            return new app.binding.OfferActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vendor_filter_child_url is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVENDORFILTERGROUPBROWSER: {
          if ("layout/item_vendor_filter_group_browser_0".equals(tag)) {
            return new app.binding.TitleCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vendor_filter_group_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVENDORFILTERGROUPCITIES: {
          if ("layout/item_vendor_filter_group_cities_0".equals(tag)) {
            return new app.binding.TitledInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vendor_filter_group_cities is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVENDORFILTERGROUPDEFAULT: {
          if ("layout/item_vendor_filter_group_default_0".equals(tag)) {
            return new app.binding.OfferCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vendor_filter_group_default is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVENDORFILTERGROUPHEADER: {
          if ("layout/item_vendor_filter_group_header_0".equals(tag)) {
            return new app.binding.StatusLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vendor_filter_group_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVENDORSEARCH: {
          if ("layout/item_vendor_search_0".equals(tag)) {
            return new app.binding.VendorItemCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vendor_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVENDORSEARCHFOOTER: {
          if ("layout/item_vendor_search_footer_0".equals(tag)) {
            return new app.binding.ButtonBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vendor_search_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARHOME: {
          if ("layout/toolbar_home_0".equals(tag)) {
            return new app.binding.HomeToolsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_home is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPENDINGMESSAGESHSC: {
          if ("layout/view_pending_messages_hsc_0".equals(tag)) {
            return new app.binding.CardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pending_messages_hsc is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPROFILEHOME: {
          if ("layout/view_profile_home_0".equals(tag)) {
            return new app.binding.ProfileSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_profile_home is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSPECIALOFFER: {
          if ("layout/view_special_offer_0".equals(tag)) {
            return new app.binding.OfferItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for view_special_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUSERMENU: {
          if ("layout/view_user_menu_0".equals(tag)) {
            return new app.binding.PhotoCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_user_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUSERMENUGROUP: {
          if ("layout/view_user_menu_group_0".equals(tag)) {
            return new app.binding.MenuGroupItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_user_menu_group is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUSERMENUITEM: {
          if ("layout/view_user_menu_item_0".equals(tag)) {
            return new app.binding.MenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_user_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVENDORBROWSER: {
          if ("layout/view_vendor_browser_0".equals(tag)) {
            return new app.binding.SearchFieldBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_vendor_browser is invalid. Received: " + tag);
        }
      }
    }
    // Only ids missing from the lookup get here. The switch has a case for every constant from 1
    // to 27, and each case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so the views[0] read below always has
    // an element.
    if(views == null || views.length == 0) {
      return null;
    }
    // An id from the table other than countdown's still goes through the tag check, then finds no
    // case and falls through to null. Only countdown gets a binding from this overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the tags of later views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COUNTDOWN: {
          if ("layout/countdown_0".equals(tag)) {
            // Here the caller's whole array goes to the constructor, not a wrapped single view.
            return new app.binding.OfferDetailBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for countdown is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A tag "layout/<name>_0" names one of the layouts above; any other tag gives 0.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // substring(7, length - 2) strips the 7-character "layout/" prefix and the 2-character "_0"
      // suffix, so "layout/toolbar_home_0" becomes "toolbar_home". The static int field of that
      // name on R.layout is then read by reflection.
      int layoutId = net.wellavik.launcher.presentation.R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // The reflected id must also be in the lookup; a layout that exists in R.layout but has no
      // binding here still gives 0.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This mapper keeps no variable names.
    return null;
  }
}
