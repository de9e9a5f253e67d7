/*
 * Shows a grid of moment images and opens a full-screen viewer when one is tapped. setList copies
 * the items into the adapter's own list. getView reuses row views through a ViewHolder kept in the
 * view tag and loads each image URL. Its click listener rebuilds imgList from every item and
 * starts ImageViewerActivity with that list and the tapped index.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.ImageViewerActivity;
import com.daltavia.model.MomentImage;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemMomentBinding;

public class MyGridViewAdapter extends BaseAdapter {

    /**
     * Only its contents change, through setList; the field itself is assigned once at declaration,
     * so it is never null here.
     */
    private List<MomentImage> list = new ArrayList<>();
    private ArrayList<String> imgList;  //这个ArrayList保存所有的图片
    private Context context;

    public MyGridViewAdapter(Context context) {
        this.context = context;
        imgList = new ArrayList<String>();
    }

    /**
     * Copies the items, so later changes to the caller's list do not show until setList is called
     * again; a null argument throws on addAll.
     */
    public void setList(List<MomentImage> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            DaltaviaItemMomentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_moment, null, false);
            convertView = binding.getRoot();
            viewHolder = new ViewHolder(binding);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final int positionTemp = position;
        // The "" + url concatenation turns a null url into the text "null";
        // R.drawable.mi_img_avatar_default is passed as the default image.
        ImageDownloader.getInstance().load(context, viewHolder.binding.imgContent, "" + list.get(position).url, R.drawable.mi_img_avatar_default);

        viewHolder.binding.imgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on every click from the current list, so the viewer always gets every
                // URL in list order; e.g. with three images, tapping the second sends all three
                // URLs and position 1.
                imgList.clear();
                for (int i = 0; i < list.size(); i++) {
                    imgList.add("" + list.get(i).url);
                }

                StatUtil.count(context, "click_photos", "page_moment");

                /*调用图片浏览活动*/
                Intent intent = new Intent(context, ImageViewerActivity.class);
                intent.putStringArrayListExtra("imgList", imgList);
                intent.putExtra("position", positionTemp);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {

        DaltaviaItemMomentBinding binding;

        public ViewHolder(DaltaviaItemMomentBinding binding) {
            this.binding = binding;
        }
    }
}
