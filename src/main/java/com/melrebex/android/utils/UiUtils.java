/*
 * Loads an image URL into a view with Glide, showing the same placeholder while loading and after
 * a failure.
 */
package com.melrebex.android.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class UiUtils {
    public static void loadImage(String url, int placeholderId, ImageView imageView) {
        Glide.with(imageView).load(url).placeholder(placeholderId).error(placeholderId).into(imageView);
    }
}
