package com.selletec.yellowduck.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    /**
     * Loads the image at url into the view, as it is.
     */
    public static void displayImageNormal(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
