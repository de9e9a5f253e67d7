/*
 * Steps through the guide image URLs from the saved configuration, one per tap on next, and opens
 * NewLoginActivity after the last one.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elvavik.model.Configuration;
import com.elvavik.utils.PrefUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.daltavia.R;

/**
 * 引导页: 依次显示服务器配置里的引导图, 看完进入登录页
 */
public class GuideActivity extends Activity {
    private List<String> guideUrls;
    /**
     * Index into guideUrls of the image on screen, starting at 0.
     */
    private int page;
    private ImageView guideImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_guide);
        Configuration configuration = PrefUtils.getConfig(this);
        guideUrls = configuration.getGuideUrls();
        guideImage = (ImageView) findViewById(R.id.guide_image);
        findViewById(R.id.guide_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page++;
                showPage();
            }
        });
        showPage();
    }

    private void showPage() {
        // Once page passes the last index, or at once when the list is empty, the login page opens
        // and this page finishes.
        if (page < guideUrls.size()) {
            ImageLoader.getInstance().displayImage(guideUrls.get(page), guideImage);
        } else {
            startActivity(new Intent(this, NewLoginActivity.class));
            finish();
        }
    }
}
