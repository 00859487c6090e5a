package com.torsatec.gasoline.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads remote images and local picture files into ImageViews through Glide. The placeholder
 * resource is shown while loading and stays when the url is empty or fails.
 */
public class ImageLoader {

    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * For banner items: the picture is centre-cropped to fill the item.
     */
    public static void displayImage2(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().centerCrop().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * For avatars and logos: the picture is cropped to a circle.
     */
    public static void displayImageCircleCrop(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().circleCrop().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }
}
