/*
 * Compound view that inflates an avatar layout with an admin badge and a guard icon. It sizes
 * those parts from styled attributes once, at construction. Callers then set the image, background
 * and badge state through setters. Each setter returns the same instance, so calls can be chained.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewCustomAvatarBinding;

/**
 * 包含用户角色标识的自定义头像控件
 */

public class CustomAvatarWithRole extends RelativeLayout {

    public DaltaviaViewCustomAvatarBinding binding;

    public CustomAvatarWithRole(Context context) {
        super(context);
        init(null, 0);
    }

    public CustomAvatarWithRole(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CustomAvatarWithRole(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.daltavia_view_custom_avatar, this, true);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CustomAvatarWithRole, defStyle, 0);
        // Indexes 0 to 3 follow the attribute order of the CustomAvatarWithRole styleable.
        // getDimension returns pixels and uses the fallback as is, so with no attribute set the
        // image is 30 px inside a 32 px layout.
        int avatarSize = (int) a.getDimension(0, 30f);
        binding.imgAvatar.getLayoutParams().width = avatarSize;
        binding.imgAvatar.getLayoutParams().height = avatarSize;

        int layoutSize = (int) a.getDimension(1, 32f);
        binding.customAvatarLayout.getLayoutParams().width = layoutSize;
        binding.customAvatarLayout.getLayoutParams().height = layoutSize;

        // Admin and guard icons are kept square: one dimension sets both width and height.
        int adminIconWidth = (int) a.getDimension(2, 16f);
        binding.adminIcon.getLayoutParams().width = adminIconWidth;
        binding.adminIcon.getLayoutParams().height = adminIconWidth;

        int guardIconWidth = (int) a.getDimension(3, 16f);
        binding.guardIcon.getLayoutParams().width = guardIconWidth;
        binding.guardIcon.getLayoutParams().height = guardIconWidth;

        // The TypedArray must be recycled after the last read; every value has already been copied
        // into layout params by this point.
        a.recycle();
    }

    public CustomAvatarWithRole setAvatarBackground(int resid) {
        binding.customAvatarLayout.setBackgroundResource(resid);
        return this;
    }

    public CustomAvatarWithRole setAvatar(String avatar) {
        // An empty URL, as judged by this TextUtils, shows the placeholder drawable directly and
        // starts no download.
        if (TextUtils.isEmpty(avatar)) {
            binding.imgAvatar.setImageResource(R.drawable.daltavia_img_avatar_bg);
        } else {
            // Remote images go through the shared ImageDownloader, with the same background
            // drawable passed as the fallback.
            ImageDownloader.getInstance().loadCirCle(getContext(), binding.imgAvatar, avatar, R.drawable.daltavia_img_avatar_bg);
        }
        return this;
    }

    /**
     * visible takes a View visibility constant. A null text is replaced by an empty string, so the
     * previous label is cleared rather than kept.
     */
    public CustomAvatarWithRole setAdminIcon(CharSequence text, int visible) {
        binding.adminIcon.setVisibility(visible);
        binding.adminIcon.setText(text == null ? "" : text);
        return this;
    }

    public CustomAvatarWithRole setGuardIcon(int visible) {
        binding.guardIcon.setVisibility(visible);
        return this;
    }
}
