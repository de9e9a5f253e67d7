/*
 * Adapts a list of photos for an AdapterView, one cell per photo, loading each through
 * ImageDownloader at a square size taken from a dimension resource. Cells are recycled: the holder
 * is stored as the view's tag on first inflation and reused afterwards.
 */
package com.elvavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavik.R;
import com.elvavik.item.VisitorPhotoItem;
import com.elvavik.model.Photo;
import com.elvavik.utils.ImageDownloader;

import java.util.List;

/**
 * 我的相册: 每张照片一格; 用的是调用方的列表, 列表变了调 notifyDataSetChanged
 */
public class MyPhotoAdapter extends BaseAdapter {
    private Context context;
    private List<Photo> photos;

    public MyPhotoAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with a photo when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VisitorPhotoItem item;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mi_item_user_visitor_avatar, parent, false);
            item = new VisitorPhotoItem(convertView);
            convertView.setTag(item);
        } else {
            item = (VisitorPhotoItem) convertView.getTag();
        }
        // Width and height both use this one dimension, so every photo is requested at a square
        // size.
        int size = context.getResources().getDimensionPixelSize(R.dimen.fate_recom_photo_more_width);
        ImageDownloader.getInstance().load(context, item.visitorPhoto, photos.get(position).getUrl(size, size), R.drawable.mi_upload_photos);
        return convertView;
    }
}
