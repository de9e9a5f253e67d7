/*
 * Holds the views of one private message row, found once from the row's view. Callers fill the
 * avatar, nickname, age, height, location, creation time and unread text through the public
 * fields.
 */
package com.elvavik.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.R;

public class PrivateMsgItem {

	public RelativeLayout mPriMsgLayout;
	public ImageView mUserAvatar;
	public TextView mUserNickname;
	public TextView mUserAge;
	public TextView mUserHeight;
	public TextView mUserLocation;
	public TextView mMsgCreatTime;
	public TextView mMsgUnread;

	/**
	 * A missing id in the inflated layout leaves the matching field null.
	 */
	public PrivateMsgItem(View view) {

		mPriMsgLayout = (RelativeLayout) view
				.findViewById(R.id.mi_item_msg_layout);
		mUserAvatar = (ImageView) view.findViewById(R.id.mi_user_avatar);
		mUserNickname = (TextView) view.findViewById(R.id.mi_user_nickname);
		mUserAge = (TextView) view.findViewById(R.id.mi_user_age);
		mUserHeight = (TextView) view.findViewById(R.id.mi_user_height);
		mUserLocation = (TextView) view.findViewById(R.id.mi_user_location);
		mMsgCreatTime = (TextView) view.findViewById(R.id.mi_msg_create_time);
		mMsgUnread = (TextView) view.findViewById(R.id.mi_msg_unread);
	}

	/**
	 * Prints each stored view reference, for logging and debugging.
	 */
	@Override
	public String toString() {
		return "PrivateMsgItem [mPriMsgLayout=" + mPriMsgLayout
				+ ", mUserAvatar=" + mUserAvatar + ", mUserNickname="
				+ mUserNickname + ", mUserAge=" + mUserAge + ", mUserHeight="
				+ mUserHeight + ", mUserLocation=" + mUserLocation
				+ ", mMsgCreatTime=" + mMsgCreatTime + ", mMsgUnread="
				+ mMsgUnread + "]";
	}

}
