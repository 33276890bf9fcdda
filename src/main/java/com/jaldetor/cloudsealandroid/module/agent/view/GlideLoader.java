/*
 * Adapts the image picker library's ImageLoader interface to Glide. The thumbnail and preview
 * loads both fetch the given path into the ImageView using the view's own context. Clearing the
 * cache releases Glide's memory cache through the application context.
 */
package com.jaldetor.cloudsealandroid.module.agent.view;

import android.widget.ImageView;

import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.utils.ImageLoader;

public class GlideLoader implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(MyApplication.getContext()).clearMemory();
    }
}
