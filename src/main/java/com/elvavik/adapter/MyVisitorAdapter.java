/*
 * Shows the visitors of the user's profile as a list of round avatars. Each tap on an avatar
 * checks the member given to the constructor. For a VIP member, the visitor's profile page opens
 * in DetailWebViewActivity; for anyone else, the fragment's hint layout is shown instead.
 */
package com.elvavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavik.DetailWebViewActivity;
import com.elvavik.R;
import com.elvavik.fragment.TabMeFragment;
import com.elvavik.item.VisitorPhotoItem;
import com.elvavik.model.Member;
import com.elvavik.model.Visitor;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyVisitorAdapter extends BaseAdapter {
	
	private static final String TAG = MyVisitorAdapter.class.getSimpleName();

    private Context context;
    
    private List<Visitor> visitorList = new ArrayList<Visitor>();
    
    private TabMeFragment fragment;
    
    /**
     * The viewing user, whose VIP flag is read on every tap, so changes to this object take effect
     * without rebuilding the adapter.
     */
    private Member member;
    
    /**
     * fragment shows the hint and member tells whether a tap opens the profile.
     */
    public MyVisitorAdapter(Context context, List<Visitor> visitorList, TabMeFragment fragment, Member member) {
        this.context = context;
        // The caller's list replaces the empty default; a null list shows no avatars.
        this.visitorList = visitorList;
        this.fragment = fragment;
        this.member = member;
        Logger.i(TAG, "MyVisitorAdapter :: fragment = " + fragment);
    }

    @Override
    public int getCount() {
        return visitorList != null ? visitorList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return visitorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	VisitorPhotoItem visitorPhotItem;
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mi_item_user_visitor_avatar, null);
            visitorPhotItem = new VisitorPhotoItem(convertView);
            convertView.setTag(visitorPhotItem);
        } else {
        	visitorPhotItem = (VisitorPhotoItem) convertView.getTag();
        }
        
        // Final so the click listener below captures this row's visitor.
        final Visitor visitor = visitorList.get(position);
        
        ImageDownloader.getInstance().loadCirCle(context, visitorPhotItem.visitorPhoto, visitor.getAvatar(), R.drawable.mi_img_avatar_default);

        // A new listener is set on every bind, so a recycled view always opens the visitor it now
        // shows.
        visitorPhotItem.visitorPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Reads member and fragment, given to the constructor, when the tap happens.
            	if (member.isVip()) {
	                Intent intent = new Intent(context, DetailWebViewActivity.class);
	                // The profile address is built from the visitor's id plus a from=me query
	                // marker and passed as the url extra.
	                intent.putExtra("url", "http://m.matchsite.example/members/" + visitor.getId() + "?from=me");
	                context.startActivity(intent);
            	}else {
            		// A non-VIP tap only reveals the hint; nothing in this class hides it again.
            		fragment.mHintLayout.setVisibility(View.VISIBLE);
				}
            }
        });

        return convertView;
    }

}
