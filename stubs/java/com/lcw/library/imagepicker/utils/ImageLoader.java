// Stand-in for ImagePicker (lcw, not served): the picker's image-loading hook that the app implements with Glide.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {
    /** Loads a thumbnail in the picker grid. */
    void loadImage(ImageView imageView, String imagePath);

    /** Loads the full image on the preview page. */
    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
