package com.jaldetor.mybase.http.glide.progress;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用的Glide模块，Glide的注解处理器据此在本包生成GlideApp
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    /**
     * No modules are declared in the manifest, so Glide does not scan it.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
