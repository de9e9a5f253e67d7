/*
 * Full-screen image browser: a ViewPager shows one ImageView per URL from the imgList extra, opens
 * at the position extra, and keeps a label showing the current place as position + 1 of the total.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavik.utils.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * 看大图: extra imgList 是全部图片地址, position 是先显示的那张; 左右滑动翻看
 */
public class ImageViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_image_viewer);
        ArrayList<String> list = getIntent().getStringArrayListExtra("imgList");
        // A missing extra becomes an empty list, which gives an empty pager and no label.
        final List<String> imgList = list != null ? list : new ArrayList<String>();
        final TextView index = (TextView) findViewById(R.id.image_viewer_index);
        ViewPager pager = (ViewPager) findViewById(R.id.image_viewer_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page builds a fresh ImageView, and the pager removes pages it no longer
                // keeps through destroyItem.
                ImageView image = new ImageView(ImageViewerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageDownloader.getInstance().load(ImageViewerActivity.this, image, imgList.get(position), R.drawable.mi_img_avatar_default);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the third of five images shows as 3 of 5.
                index.setText(getString(R.string.image_viewer_index, position + 1, imgList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // ViewPager clamps a position past the end, so the label below reads getCurrentItem rather
        // than the requested position.
        pager.setCurrentItem(position);
        // With no images the label is cleared, since there is no page to count.
        index.setText(imgList.isEmpty() ? null : getString(R.string.image_viewer_index, pager.getCurrentItem() + 1, imgList.size()));
    }
}
