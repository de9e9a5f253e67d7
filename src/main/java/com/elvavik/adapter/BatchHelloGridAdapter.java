/*
 * Binds a list of members to a grid in which each cell shows only that member's avatar. Cells are
 * inflated once and then reused. The item holder is kept in the view's tag, so each bind only
 * reloads the image through the shared downloader.
 */
package com.elvavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavik.R;
import com.elvavik.item.BatchHelloItem;
import com.elvavik.model.Member;
import com.elvavik.utils.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class BatchHelloGridAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, which is read directly, one member per
     * position.
     */
    private List<Member> mMembers = new ArrayList<Member>();
    private Context context;
    private LayoutInflater layoutInflater;

    public BatchHelloGridAdapter(Context context, List<Member> members) {
        this.mMembers = members;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mMembers.size();
    }

    @Override
    public Object getItem(int position) {
        return mMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fetched from the context on first use and kept for every later bind.
     */
    private LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return layoutInflater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BatchHelloItem item = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.mi_item_batch_hello_item, null);
            item = new BatchHelloItem(convertView);
            convertView.setTag(item);
        } else {
            item = (BatchHelloItem) convertView.getTag();
        }
        // Reloaded on every bind, since a reused cell still shows the previous member's avatar; 18
        // and the default drawable go with the loadWithCorner call.
        ImageDownloader.getInstance().loadWithCorner(context,item.mAvatar,mMembers.get(position).getUserAvatar(),18,R.drawable.mi_img_avatar_default);

        return convertView;
    }
}
