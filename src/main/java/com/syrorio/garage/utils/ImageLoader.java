package com.syrorio.garage.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. The source is a URL or a local file path.
 */
public class ImageLoader {

    public static void showImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * @param placeholder shown while loading and when the load fails
     */
    public static void showImage(Context context, String url, ImageView imageView, int placeholder) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Loads the image cropped to a circle.
     */
    public static void showCircle(Context context, String url, ImageView imageView, int placeholder) {
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(placeholder)
                .error(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
