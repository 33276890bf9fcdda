// Stand-in for Banner 1.4.x (not served): the app subclasses this to draw each banner image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * Draws one banner item. path is whatever the app put in the list given to Banner.setImages
     * (a url String, a drawable resource id, ...).
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * Creates the view of one page; Banner then hands it to displayImage.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
