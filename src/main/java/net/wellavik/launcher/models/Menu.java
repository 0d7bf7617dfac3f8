/*
 * Groups the menu entries, the user block and two URL lists, one of UrlHideBar and one of
 * UrlStackBottom, so they can be set and read as one object. The fields have package access and
 * are null until set.
 */
package net.wellavik.launcher.models;

import java.util.List;

import net.wellavik.launcher.commons.legacycode.api.models.UrlStackBottom;

public class Menu {
    List<ItemMenu> mMenu;
    UserMenu mUser;
    List<UrlHideBar> mHideBarsUrls;

    public List<UrlStackBottom> getStackBottomUrls() {
        return mStackBottomUrls;
    }

    public void setStackBottomUrls(List<UrlStackBottom> mStackBottomUrls) {
        this.mStackBottomUrls = mStackBottomUrls;
    }

    /**
     * Declared after its accessors, which Java allows; like the other fields it starts null.
     */
    List<UrlStackBottom> mStackBottomUrls;

    public List<ItemMenu> getMenu() {
        return mMenu;
    }

    public void setMenu(List<ItemMenu> menu) {
        mMenu = menu;
    }

    public UserMenu getUser() {
        return mUser;
    }

    public void setUser(UserMenu user) {
        this.mUser = user;
    }

    public List<UrlHideBar> getHideBarsUrls() {
        return mHideBarsUrls;
    }

    public void setHideBarsUrls(List<UrlHideBar> hideBarsUrls) {
        this.mHideBarsUrls = hideBarsUrls;
    }

}
