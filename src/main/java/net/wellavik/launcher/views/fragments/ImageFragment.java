/*
 * One gallery image page. The URL travels in the fragment's arguments, and Picasso loads it into a
 * plain ImageView when the view is built.
 */
package net.wellavik.launcher.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

/**
 * A gallery page showing an image.
 */
public class ImageFragment extends Fragment {
    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        // The URL goes in arguments rather than a field so that it survives the fragment manager
        // recreating the fragment.
        args.putString("ImageFragment$Url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        Picasso.with(getActivity()).load(getArguments().getString("ImageFragment$Url")).into(imageView);
        return imageView;
    }
}
