/*
 * Thin wrappers over the Picasso singleton: each load runs asynchronously, sets the ImageView when
 * done and shows a fallback drawable on error. The overloads differ in resizing, a custom error
 * drawable, a resource instead of a URI, and a placeholder shown while loading.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;
import com.squareup.picasso.Picasso;

public class ImageLoader {
    public static void displayImage(String uri, ImageView imageView) {
        Picasso.get().load(uri).error(R.drawable.picture_failed).into(imageView);
    }

    public static void displayImage(String uri, ImageView imageView, int width, int height) {
        // Resizes to exactly width by height pixels, which can distort the aspect ratio.
        Picasso.get().load(uri).resize(width, height).error(R.drawable.picture_failed).into(imageView);
    }

    public static void displayImage(String uri, ImageView imageView, int defaultImage) {
        Picasso.get().load(uri).error(defaultImage).into(imageView);
    }

    public static void displayImage(int resourceId, ImageView imageView) {
        Picasso.get().load(resourceId).error(R.drawable.picture_failed).into(imageView);
    }

    public static void displayImageWithPlaceholder(String uri, ImageView imageView, int defaultImage, int errorImage) {
        // The placeholder shows until the load finishes, and errorImage replaces it on failure.
        Picasso.get().load(uri).placeholder(defaultImage).error(errorImage).into(imageView);
    }
}
