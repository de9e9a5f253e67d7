/*
 * Sets Glide's app-wide cache sizes: a 5 MiB memory cache, an 8 MiB bitmap pool and a 20 MiB disk
 * cache in a glide_cache folder under LogUploader's external data folder.
 */
package com.daltavia.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.elvavik.utils.Logger;

public final class MyAppGlideModule extends AppGlideModule {
    private static final String TAG = MyAppGlideModule.class.getSimpleName();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setMemoryCache(new LruResourceCache(5 * 1024 * 1024));
        builder.setBitmapPool(new LruBitmapPool(8 * 1024 * 1024));
        // getSDDataPath ends with a separator, so glide_cache becomes a subfolder of the data
        // folder.
        String downloadDirectoryPath = LogUploader.getInstance().getSDDataPath() + "glide_cache";
        Logger.i(TAG, "applyOptions downloadDirectoryPath:" + downloadDirectoryPath);
        builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath, 20 * 1024 * 1024));
    }
}
