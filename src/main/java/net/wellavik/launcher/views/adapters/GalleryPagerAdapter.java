/*
 * Feeds a pager with one fragment per gallery item. It picks a video or an image page by the
 * item's type and takes page titles from the items.
 */
package net.wellavik.launcher.views.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.wellavik.launcher.models.GalleryItem;
import net.wellavik.launcher.views.fragments.ImageFragment;
import net.wellavik.launcher.views.fragments.MediaFragment;

/**
 * The gallery's pages: a video item plays in a MediaFragment, any other shows as an image.
 */
public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    public final List<Parcelable> items;

    public GalleryPagerAdapter(FragmentManager fm, List<Parcelable> items) {
        super(fm);
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.items = items != null ? items : new ArrayList<Parcelable>();
    }

    @Override
    public Fragment getItem(int position) {
        // Each element must be a GalleryItem, because the list is typed as Parcelable and anything
        // else fails this cast.
        GalleryItem item = (GalleryItem) items.get(position);
        return "video".equals(item.getType()) ? MediaFragment.newInstance(item.getUrl()) : ImageFragment.newInstance(item.getUrl());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getPageTitle(int position) {
        return ((GalleryItem) items.get(position)).getTitle();
    }
}
