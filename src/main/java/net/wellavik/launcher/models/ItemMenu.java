/*
 * Describes one menu entry with display strings and an optional list of child entries of the same
 * type, so a menu can nest to any depth. No constructor is defined, so every field, the submenu
 * included, is null until it is set.
 */
package net.wellavik.launcher.models;

import java.util.List;

public class ItemMenu {
    private String mType;
    private String mAnchor;
    private String mAvatar;
    private String mLink;
    private String mIcon;
    private String mBadge;
    private List<ItemMenu> mSubmenu;


    public String getAnchor() {
        return mAnchor;
    }

    public void setAnchor(String mAnchor) {
        this.mAnchor = mAnchor;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String mLink) {
        this.mLink = mLink;
    }

    public String getIcon() {
        return mIcon;
    }


    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }
    public void setIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public String getBadge() {
        return mBadge;
    }

    public void setBadge(String mBadge) {
        this.mBadge = mBadge;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this item's
     * submenu.
     */
    public List<ItemMenu> getSubmenu() {
        return mSubmenu;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setSubmenu(List<ItemMenu> mSubmenu) {
        this.mSubmenu = mSubmenu;
    }
}
