/*
 * Loads images into ImageViews through the GlideApp entry point. Each loader starts a request from
 * the given context, applies the shared placeholder and error options, may add a shape transform,
 * and then targets the view.
 */
package com.jaldetor.mybase.http.glide;

import android.content.Context;
import android.widget.ImageView;

import com.jaldetor.mybase.R;
import com.jaldetor.mybase.http.glide.progress.GlideApp;
import com.jaldetor.mybase.utils.UiUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class GlideImgManager {

    public static void loadNormal(Context context, Integer imgUrl, ImageView imageView) {
        GlideApp.with(context).load(imgUrl).apply(getDefaultOptions()).into(imageView);
    }

    public static void loadNormal(Context context, String imgUrl, ImageView imageView) {
        GlideApp.with(context).load(imgUrl).apply(getDefaultOptions()).into(imageView);
    }

    /**
     * 加载原图，不进行压缩
     */
    public static void loadNormalWithoutCompress(Context context, String imgUrl, ImageView imageView) {
        // asBitmap decodes to a Bitmap, and SIZE_ORIGINAL for both dimensions keeps the source
        // pixel size instead of downsampling to the view's bounds.
        GlideApp.with(context).asBitmap().load(imgUrl).apply(getDefaultOptions()).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
    }

    public static void loadCircle(Context context, String imgUrl, ImageView imageView) {
        GlideApp.with(context).load(imgUrl).apply(getDefaultOptions()).circleCrop().into(imageView);
    }

    public static void loadCorner(Context context, String imgUrl, ImageView imageView) {
        // Passes a radius of 5 to the four-argument overload, which converts it with
        // UiUtils.dip2px.
        loadCorner(context, imgUrl, imageView, 5);
    }

    public static void loadCorner(Context context, String imgUrl, ImageView imageView, int roundingRadius) {
        // CenterCrop runs first so the corners are rounded on the cropped image that fills the
        // view.
        GlideApp.with(context).load(imgUrl).transform(new CenterCrop(), new RoundedCorners(UiUtils.dip2px(roundingRadius))).apply(getDefaultOptions()).into(imageView);
    }

    private static RequestOptions getDefaultOptions() {
        // The same drawable serves as both placeholder and error image.
        return new RequestOptions().error(R.drawable.error_square).placeholder(R.drawable.error_square);
    }

}
