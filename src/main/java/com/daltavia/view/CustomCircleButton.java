/*
 * Round button that inflates its data-binding layout into itself; setTheme sets the background
 * resource and fills the icon either from a drawable resource or from a URL.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewCustomCircleButtonBinding;

public class CustomCircleButton extends RelativeLayout {

    private DaltaviaViewCustomCircleButtonBinding binding;

    public CustomCircleButton(Context context) {
        super(context);
        init();
    }

    public CustomCircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_custom_circle_button, this, true);
    }

    /**
     * Both arguments are resource ids: one for the background drawable and one for the icon image.
     */
    public void setTheme(int bgid, int imgid) {
        binding.buttonBg.setBackgroundResource(bgid);
        binding.buttonImg.setImageResource(imgid);
    }

    /**
     * The background is always applied. When the URL is empty, the icon keeps its current image
     * instead of loading through ImageDownloader.
     */
    public void setTheme(int bgid, String imgUrl) {
        binding.buttonBg.setBackgroundResource(bgid);
        if (!TextUtils.isEmpty(imgUrl))
            ImageDownloader.getInstance().load(getContext(), binding.buttonImg, imgUrl, 0);
    }
}
