/*
 * Shows private messages as rows with the sender's avatar, profile details, send time and an
 * unread dot. The constructor fixes today's date as yyyy-MM-dd, and getView checks each message's
 * creation string against it to choose a short or a long time format.
 */
package com.elvavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavik.R;
import com.elvavik.item.PrivateMsgItem;
import com.elvavik.model.PrivateMsg;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;

import java.util.Date;
import java.util.List;

public class MsgListAdapter extends BaseAdapter {
	
	private static final String TAG = MsgListAdapter.class.getSimpleName();
	
	private Context context;
	
	/**
	 * Kept by reference from the caller; null counts as empty in getCount.
	 */
	private List<PrivateMsg> msgList;
	
	private String today;
	
	public MsgListAdapter(Context context, List<PrivateMsg> msgList) {
		this.context = context;
		this.msgList = msgList;
		
		// Computed once, so rows are compared with the date the adapter was created, not the date
		// of each redraw.
		today = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
	}

	@Override
	public int getCount() {
		return msgList != null ? msgList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrivateMsgItem privateMsgItem;
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mi_item_private_msg, null);
            privateMsgItem = new PrivateMsgItem(convertView);
            convertView.setTag(privateMsgItem);
        } else {
            privateMsgItem = (PrivateMsgItem) convertView.getTag();
        }
        
        PrivateMsg privateMsg = (PrivateMsg) getItem(position);
        
        Logger.d(TAG, "getView :: privateMsg = " + privateMsg.toString());
        
        // getFrom() must return a sender for every message, since five fields are read from it.
        ImageDownloader.getInstance().loadCirCle(context, privateMsgItem.mUserAvatar, privateMsg.getFrom().getAvatar(), R.drawable.mi_img_avatar_default);
        privateMsgItem.mUserNickname.setText(privateMsg.getFrom().getNickName());
        privateMsgItem.mUserAge.setText(privateMsg.getFrom().getAge() + "岁");
        privateMsgItem.mUserHeight.setText(privateMsg.getFrom().getHeight() + "cm");
        privateMsgItem.mUserLocation.setText(privateMsg.getFrom().getLocation());
        
        
        // The creation string is read as yyyy-MM-dd HH:mm..., where characters 11 to 15 are the
        // hour and minute. A message from today shows only HH:mm, and an older one shows the date,
        // two spaces, then HH:mm. The string must be at least 16 characters long for these
        // substrings.
        if (privateMsg.getCtreatAt().contains(today)) {
        	privateMsgItem.mMsgCreatTime.setText(privateMsg.getCtreatAt().substring(11, 16));
        }else {
        	privateMsgItem.mMsgCreatTime.setText(privateMsg.getCtreatAt().subSequence(0, 10) + "  " + privateMsg.getCtreatAt().substring(11, 16));
        }
        
        // Zero means unread; INVISIBLE rather than GONE keeps the dot's space in the layout.
        if (privateMsg.getIsRead() == 0) {
        	privateMsgItem.mMsgUnread.setVisibility(View.VISIBLE);
        }else {
        	privateMsgItem.mMsgUnread.setVisibility(View.INVISIBLE);
        }
        
		return convertView;
	}

}
