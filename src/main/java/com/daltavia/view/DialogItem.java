/*
 * Holds one row of a member list shown in a dialog: the constructor copies each view out of a
 * generated binding, so an adapter can reach the avatar, nickname, sex, matchmaker and VIP marks,
 * age, height and income directly.
 */
package com.daltavia.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.daltavia.databinding.DaltaviaItemDialogViewBinding;

/**
 * 弹框列表里一行会员资料的 ViewHolder
 */
public class DialogItem extends RecyclerView.ViewHolder {
    public final View layoutItem;
    public final ImageView imageAvatar;
    public final TextView textNickname;
    public final View layoutSex;
    public final ImageView imageSex;
    public final ImageView imgMatchmaker;
    public final View ImgVip;
    public final TextView textAge;
    public final TextView textHeight;
    public final TextView textIncome;

    public DialogItem(DaltaviaItemDialogViewBinding binding) {
        // The binding's root becomes itemView, so the holder and all its fields point into the
        // same inflated row.
        super(binding.getRoot());
        layoutItem = binding.layoutItem;
        imageAvatar = binding.imageAvatar;
        textNickname = binding.textNickname;
        layoutSex = binding.layoutSex;
        imageSex = binding.imageSex;
        imgMatchmaker = binding.imgMatchmaker;
        ImgVip = binding.imgVip;
        textAge = binding.textAge;
        textHeight = binding.textHeight;
        textIncome = binding.textIncome;
    }
}
