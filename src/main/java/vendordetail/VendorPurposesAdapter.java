/*
 * Backs a RecyclerView list on a vendor detail screen with a description row, a header row, one
 * row per purpose string and a footer row. Position 0 shows the subtitle, position 1 the header,
 * positions 2 through n+1 the purposes from the JSONArray, and position n+2 the footer, whose
 * binding is handed to the ActionHandler. Every row inflates the same layout, and each binding
 * branch hides the views that row does not use. Text styles come from two PurposeData configs. A
 * typeface named in the OTConfiguration map is used first; otherwise one is built from a font
 * family and style.
 */
package vendordetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.StringUtils;

import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;

import resources.VendorLayouts;
import app.res.ViewIds;

import org.json.JSONArray;

import model.PurposeData;
import model.FontStyle;
import model.ItemConfig;

import handlers.ActionHandler;

import accessibility.AccessibilityUtils;

import formatting.TextFormatter;

public class VendorPurposesAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Purpose strings; the entry at index i is shown at adapter position i+2.
     */
    public final JSONArray items;
    /**
     * Colour string passed to Color.parseColor for purpose titles and the subtitle; an unparsable
     * value throws inside onBindViewHolder, where it is caught and logged.
     */
    @NonNull public final String textColor;
    /**
     * May be null, in which case purpose rows keep the layout's default size, alignment and
     * typeface.
     */
    public final PurposeData purposeConfig;
    /**
     * Its textConfig styles the subtitle row and its titleConfig styles the header row.
     */
    @NonNull public final PurposeData vendorConfig;
    public final OTConfiguration otConfig;
    public final String header, subtitle;
    /**
     * Already a colour int, so unlike textColor it is applied without parsing.
     */
    public final int headerColor;
    @NonNull public final ActionHandler footerListener;
    public VendorPurposesAdapter(@NonNull Context context, @NonNull JSONArray arr,
            @NonNull String colorCode, PurposeData purposeConfig, OTConfiguration otConfig,
            String header, int headerColor, @NonNull PurposeData vendorConfig,
            String subtitle, @NonNull ActionHandler footerListener) {
        this.context = context;
        this.items = arr;
        this.textColor = colorCode;
        this.purposeConfig = purposeConfig;
        this.otConfig = otConfig;
        this.header = header;
        this.headerColor = headerColor;
        this.vendorConfig = vendorConfig;
        this.subtitle = subtitle;
        this.footerListener = footerListener;
    }

    @Override
    public int getItemCount() {
        // Adds three fixed rows (subtitle, header, footer) to the purposes; for example, 4
        // purposes give 7 rows at positions 0..6, with the footer at 6.
        return this.items.length() + 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PurposeViewHolder) holder).setIsRecyclable(false);
        try {
            // Checked before the position > 1 branch because the footer position also satisfies
            // that test; with 4 purposes the footer is at 6 and purpose rows are at 2..5.
            if (position == (this.items.length() + 2)) {
                // Bind footer data
                ((PurposeViewHolder) holder).titleView.setVisibility(View.GONE);
                ((PurposeViewHolder) holder).headerView.setVisibility(View.GONE);
                ((PurposeViewHolder) holder).descriptionView.setVisibility(View.GONE);
                footerListener.bindFooter(((PurposeViewHolder) holder).footerView, otConfig);
            } else if (position > 1) {
                if (position == 2) {
                    // Hide the divider for the first purpose item
                    ((PurposeViewHolder) holder).divider.setVisibility(View.GONE);
                }
                ((PurposeViewHolder) holder).layout.setVisibility(View.VISIBLE);
                // Subtracting 2 skips the subtitle and header rows; getString throws JSONException
                // for a missing index, which the catch below handles.
                new TextFormatter().setFormattedText(context,
                        ((PurposeViewHolder) holder).titleView, this.items.getString(position - 2));
                ((PurposeViewHolder) holder).titleView.setTextColor(Color.parseColor(textColor));
                // bindItemStyle dereferences purposeConfig, so it is only called when a config
                // exists.
                if (purposeConfig != null) {
                    bindItemStyle((PurposeViewHolder) holder);
                }
            } else if (position == 0) {
                ((PurposeViewHolder) holder).titleView.setVisibility(View.GONE);
                ((PurposeViewHolder) holder).headerView.setVisibility(View.GONE);
                ((PurposeViewHolder) holder).footerView.setVisibility(View.GONE);
                // A null or empty subtitle hides the description so row 0 takes no visible space.
                if (!StringUtils.isNullOrEmpty(subtitle)) {
                    ((PurposeViewHolder) holder).descriptionView.setVisibility(View.VISIBLE);
                    new TextFormatter().setFormattedText(context, ((PurposeViewHolder) holder).descriptionView, subtitle);
                    ((PurposeViewHolder) holder).descriptionView.setTextColor(Color.parseColor(textColor));
                    FontStyle fontStyle = vendorConfig.textConfig.fontStyle;
                    TextView descriptionView = ((PurposeViewHolder) holder).descriptionView;
                    String typefaceKey = fontStyle.typefaceKey;
                    Typeface otTypeFace;
                    // Prefer the configured typeface, else build one from family and style
                    if (!StringUtils.isNullOrEmpty(typefaceKey) && otConfig != null
                            && (otTypeFace = otConfig.getOtTypeFaceMap(typefaceKey)) != null) {
                        descriptionView.setTypeface(otTypeFace);
                    } else {
                        int style = fontStyle.textStyle;
                        // A style of -1 means none was configured, so the style of the view's
                        // current typeface is kept; if the view has no typeface, -1 is passed on
                        // unchanged.
                        if (style == -1) {
                            Typeface typeface = descriptionView.getTypeface();
                            if (typeface != null) {
                                style = typeface.getStyle();
                            }
                        }
                        // With a family name the typeface is built from that family; otherwise the
                        // current typeface is restyled.
                        descriptionView.setTypeface(!StringUtils.isNullOrEmpty(fontStyle.fontFamily)
                                ? Typeface.create(fontStyle.fontFamily, style)
                                : Typeface.create(descriptionView.getTypeface(), style));
                    }
                    // The alignment is stored as a string and parsed as a View text-alignment int;
                    // a non-numeric value throws NumberFormatException, and the text size step
                    // after it is then skipped.
                    if (!StringUtils.isNullOrEmpty(vendorConfig.textConfig.textAlignment)) {
                        ((PurposeViewHolder) holder).descriptionView.setTextAlignment(Integer.parseInt(
                                vendorConfig.textConfig.textAlignment));
                    }
                    applyTextSize(vendorConfig.textConfig, ((PurposeViewHolder) holder).descriptionView);
                } else {
                    ((PurposeViewHolder) holder).descriptionView.setVisibility(View.GONE);
                }
            } else if (position == 1) {
                // Bind the header info
                ((PurposeViewHolder) holder).titleView.setVisibility(View.GONE);
                ((PurposeViewHolder) holder).descriptionView.setVisibility(View.GONE);
                ((PurposeViewHolder) holder).footerView.setVisibility(View.GONE);
                if (!StringUtils.isNullOrEmpty(this.header)) {
                    ((PurposeViewHolder) holder).headerView.setVisibility(View.VISIBLE);
                    ((PurposeViewHolder) holder).headerView.setText(this.header);
                    ((PurposeViewHolder) holder).headerView.setTextColor(this.headerColor);
                    // Marks the header as an accessibility heading so screen readers can navigate
                    // to it.
                    AccessibilityUtils.setAccessibilityHeading(((PurposeViewHolder) holder).headerView, true);
                    // Same typeface resolution as the subtitle row, but driven by titleConfig
                    // instead of textConfig.
                    FontStyle fontStyle = vendorConfig.titleConfig.fontStyle;
                    TextView headerView = ((PurposeViewHolder) holder).headerView;
                    String typefaceKey = fontStyle.typefaceKey;
                    Typeface otTypeFace;
                    if (!StringUtils.isNullOrEmpty(typefaceKey) && otConfig != null
                            && (otTypeFace = otConfig.getOtTypeFaceMap(typefaceKey)) != null) {
                        headerView.setTypeface(otTypeFace);
                    } else {
                        int style = fontStyle.textStyle;
                        if (style == -1) {
                            Typeface typeface = headerView.getTypeface();
                            if (typeface != null) {
                                style = typeface.getStyle();
                            }
                        }
                        headerView.setTypeface(!StringUtils.isNullOrEmpty(fontStyle.fontFamily)
                                ? Typeface.create(fontStyle.fontFamily, style)
                                : Typeface.create(headerView.getTypeface(), style));
                    }
                    if (!StringUtils.isNullOrEmpty(vendorConfig.titleConfig.textAlignment)) {
                        ((PurposeViewHolder) holder).headerView.setTextAlignment(Integer.parseInt(
                                vendorConfig.titleConfig.textAlignment));
                    }
                    applyTextSize(vendorConfig.titleConfig, ((PurposeViewHolder) holder).headerView);
                } else {
                    ((PurposeViewHolder) holder).headerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception exception) {
            // Any failure while binding (colour, JSON or number parsing) is caught and logged
            // rather than thrown, so the row stays partly bound and the list still renders.
            OTLogger.a(6,"OneTrust", "error while rendering " +
                    "purpose items in Vendor detail screen " + exception.getMessage());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: every row, including subtitle, header and footer, inflates the same
        // item layout and is told apart only by position.
        return new VendorPurposesAdapter.PurposeViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(VendorLayouts.purposeItem, parent, false));
    }

    /**
     * Applies purposeConfig.textConfig to a purpose title in three steps: text size, alignment,
     * then typeface. It requires purposeConfig to be non-null, which the caller checks.
     */
    public final void bindItemStyle(@NonNull PurposeViewHolder view) {
        applyTextSize(this.purposeConfig.textConfig, view.titleView);
        if (!StringUtils.isNullOrEmpty(this.purposeConfig.textConfig.textAlignment)) {
            int textAlignment = Integer.parseInt(this.purposeConfig.textConfig.textAlignment);
            view.titleView.setTextAlignment(textAlignment);
        }
        FontStyle fontStyle = this.purposeConfig.textConfig.fontStyle;
        TextView titleView = view.titleView;
        String typefaceKey = fontStyle.typefaceKey;
        // A typeface found in the configuration map wins, and the early return skips building one
        // from family and style.
        if (!StringUtils.isNullOrEmpty(typefaceKey) && otConfig != null) {
            Typeface otTypeFace = otConfig.getOtTypeFaceMap(typefaceKey);
            if (otTypeFace != null) {
                titleView.setTypeface(otTypeFace);
                return;
            }
        }
        // -1 again means no configured style, so the current typeface's style is reused when there
        // is one.
        int style = fontStyle.textStyle;
        if (style == -1) {
            Typeface typeface = titleView.getTypeface();
            if (typeface != null) {
                style = typeface.getStyle();
            }
        }
        titleView.setTypeface(!StringUtils.isNullOrEmpty(fontStyle.fontFamily)
                ? Typeface.create(fontStyle.fontFamily, style)
                : Typeface.create(titleView.getTypeface(), style));
    }

    /**
     * Sets the size only when fontSize is non-empty; setTextSize(float) reads the value in scaled
     * pixels, so "14" gives 14sp, and a non-numeric string throws NumberFormatException to the
     * caller.
     */
    public final void applyTextSize(@NonNull ItemConfig config, @NonNull TextView view) {
        if (!StringUtils.isNullOrEmpty(config.fontStyle.fontSize)) {
            view.setTextSize(Float.parseFloat(config.fontStyle.fontSize));
        }
    }

    /**
     * Holds every view any row kind may need, since all rows share one layout; each row decides
     * which of them stay visible.
     */
    public static class PurposeViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final RelativeLayout layout;
        public final View divider;
        public final TextView descriptionView, headerView;
        public final TextView footerView;

        /**
         * Looks up each child view once per holder so binding does not search the view tree again.
         */
        public PurposeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(ViewIds.itemTitle);
            this.layout = (RelativeLayout) itemView.findViewById(ViewIds.itemLayout);
            this.divider = itemView.findViewById(ViewIds.itemDivider);
            this.descriptionView = itemView.findViewById(ViewIds.itemDescription);
            this.headerView = itemView.findViewById(ViewIds.itemHeader);
            this.footerView = itemView.findViewById(ViewIds.itemFooter);
        }
    }
}
