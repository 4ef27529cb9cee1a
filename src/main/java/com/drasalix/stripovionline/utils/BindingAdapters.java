/*
 * Static helpers that fill image views. The two image setters share one Picasso path with a colour
 * placeholder, and the status setter takes a colour resource and applies it as the view's
 * background.
 */
package com.drasalix.stripovionline.utils;

import android.widget.ImageView;

import com.drasalix.stripovionline.R;
import com.squareup.picasso.Picasso;

public final class BindingAdapters {

    private BindingAdapters() {
    }

    public static void loadBookImage(ImageView view, String image) {
        loadImage(view, image);
    }

    public static void loadCategoryImage(ImageView view, String image) {
        loadImage(view, image);
    }

    /**
     * The int is a resource id, resolved by setBackgroundResource, not a packed ARGB colour, so
     * passing a raw colour value here would look up the wrong resource.
     */
    public static void setStatusBackground(ImageView view, int color) {
        view.setBackgroundResource(color);
    }

    private static void loadImage(ImageView view, String image) {
        // Picasso refuses an empty path; a null one shows the placeholder.
        Picasso.with(view.getContext())
                .load(image == null || image.isEmpty() ? null : image)
                .placeholder(R.color.placeholder)
                .into(view);
    }
}
