/*
 * Builds a full-screen black ImageView in code, makes a tap on it finish the host activity, and
 * loads into it, through ImageLoader, the picture named by the activity's "imagePath" extra.
 */
package com.garvevik.xiaoyingschedule.customclass;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.utils.ImageLoader;

/**
 * Shows one picture full screen on black, fitted to the screen. The picture comes from the
 * activity's intent extra "imagePath": a web address, or a local file path. A tap closes the
 * screen.
 */
public class ShowPictureFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment may no longer be attached when the tap arrives, so getActivity()
                // can be null.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        String imagePath = getActivity() == null || getActivity().getIntent() == null
                ? null : getActivity().getIntent().getStringExtra("imagePath");
        // With no extra, or an empty one, nothing is loaded and the view stays black.
        if (!TextUtils.isEmpty(imagePath)) {
            boolean isWeb = imagePath.startsWith("http://") || imagePath.startsWith("https://");
            boolean hasScheme = imagePath.contains("://");
            ImageLoader.displayImage(isWeb || hasScheme ? imagePath : "file://" + imagePath, imageView);
        }
        return imageView;
    }
}
