/*
 * Loads images into ImageViews through Universal Image Loader, either plain, as a circle or with
 * rounded corners. Each public method builds display options with one placeholder image and passes
 * them to display, which initializes the shared ImageLoader on first use. Instances keep no state,
 * and getInstance lazily creates the one shared instance.
 */
package com.elvavik.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 加载网络图片到 ImageView; 加载中、地址为空或失败时显示给出的占位图
 */
public class ImageDownloader {
    private static ImageDownloader instance;

    /**
     * synchronized stops two threads from each creating an instance on the first call.
     */
    public static synchronized ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    public void load(Context context, ImageView imageView, String url, int placeholderRes) {
        display(context, imageView, url, options(placeholderRes).build());
    }

    /**
     * 圆形图片, 用 ImageView 自己的 Context
     */
    public void loadCirCle(ImageView imageView, String url, int defaultRes) {
        loadCirCle(imageView.getContext(), imageView, url, defaultRes);
    }

    /**
     * 裁成圆形显示, 用于头像
     */
    public void loadCirCle(Context context, ImageView imageView, String url, int placeholderRes) {
        display(context, imageView, url, options(placeholderRes).displayer(new CircleBitmapDisplayer()).build());
    }

    /**
     * 圆角图片, 圆角半径 cornerRadius 像素
     */
    public void loadWithCorner(Context context, ImageView imageView, String url, int cornerRadius, int placeholderRes) {
        display(context, imageView, url, options(placeholderRes).displayer(new RoundedBitmapDisplayer(cornerRadius)).build());
    }

    private static DisplayImageOptions.Builder options(int placeholderRes) {
        // The same placeholder is shown while loading, for a null or empty address and on failure;
        // loaded images are cached in memory and on disk.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }

    private static void display(Context context, ImageView imageView, String url, DisplayImageOptions options) {
        ImageLoader loader = ImageLoader.getInstance();
        // Without this check, displayImage would fail on an ImageLoader that was never
        // initialized; the application context is used so that no Activity is held by the global
        // loader.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        // The image loads asynchronously and is set on the view later.
        loader.displayImage(url, imageView, options);
    }
}
