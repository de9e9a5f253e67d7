/*
 * Holds the views of one member search result row, found once from the row's view. Callers then
 * set avatar, nickname, age, height, location, tags and the greeting control directly through the
 * public fields, with no further lookups.
 */
package com.elvavik.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.R;

public class MembersSearchItem {

	public RelativeLayout mSearchMemberLayout;
	public ImageView mUserAvatar;
	public TextView mUserNickname;
	public ImageView mVipIcon;
	public ImageView mImgAd;
	public TextView mUserAge;
	public TextView mUserHeight;
	public TextView mUserTag1;
	public TextView mUserTag2;
	public TextView mUserTag3;
	public TextView mUserLocation;
	public RelativeLayout mSayhiLayout;
	public TextView mSayhiTextView;

	/**
	 * Each findViewById returns null when the inflated layout lacks that id, and that field then
	 * stays null.
	 */
	public MembersSearchItem(View view) {

		mSearchMemberLayout = (RelativeLayout) view
				.findViewById(R.id.mi_item_search_layout);
		mUserAvatar = (ImageView) view.findViewById(R.id.mi_user_avatar);
		mUserNickname = (TextView) view.findViewById(R.id.mi_user_nickname);
		mVipIcon = (ImageView) view.findViewById(R.id.mi_vip_icon);
		mImgAd = (ImageView) view.findViewById(R.id.img_ad);
		mUserAge = (TextView) view.findViewById(R.id.mi_user_age);
		mUserHeight = (TextView) view.findViewById(R.id.mi_user_height);
		mUserTag1 = (TextView) view.findViewById(R.id.mi_user_tag1);
		mUserTag2 = (TextView) view.findViewById(R.id.mi_user_tag2);
		mUserTag3 = (TextView) view.findViewById(R.id.mi_user_tag3);
		mUserLocation = (TextView) view.findViewById(R.id.mi_user_location);
		mSayhiLayout = (RelativeLayout) view.findViewById(R.id.mi_sayhi_layout);
		mSayhiTextView = (TextView) view.findViewById(R.id.mi_sayhi_text);
	}

	/**
	 * Prints the view references under the label SearchMemberItem, for logging and debugging.
	 */
	@Override
	public String toString() {
		return "SearchMemberItem [mSearchMemberLayout=" + mSearchMemberLayout
				+ ", mUserAvatar=" + mUserAvatar + ", mUserNickname="
				+ mUserNickname + ", mVipIcon=" + mVipIcon + ", mUserAge="
				+ mUserAge + ", mUserHeight=" + mUserHeight
				+ ", mUserLocation=" + mUserLocation + ", mUserTag1="
				+ mUserTag1 + ", mUserTag2=" + mUserTag2 + ", mUserTag3="
				+ mUserTag3 + ", mSayhiLayout=" + mSayhiLayout
				+ ", mSayhiTextView=" + mSayhiTextView + "]";
	}

}
