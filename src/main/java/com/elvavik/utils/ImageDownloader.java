package com.elvavik.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 图片加载: 网络图片显示到 ImageView, 地址为空或加载失败时显示默认图
 */
public class ImageDownloader {
    private static ImageDownloader instance;

    public static synchronized ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    /**
     * 圆形图片, 用 ImageView 自己的 Context
     */
    public void loadCirCle(ImageView imageView, String url, int defaultRes) {
        loadCirCle(imageView.getContext(), imageView, url, defaultRes);
    }

    /**
     * 圆形图片
     */
    public void loadCirCle(Context context, ImageView imageView, String url, int defaultRes) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .build();
        imageLoader.displayImage(url, imageView, options);
    }
}
